/*
 * Stand-in for the Hyphenate chat SDK's callback, written for this project. It does only what
 * the app's calls need: the outcome of a sign-in or sign-out.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
