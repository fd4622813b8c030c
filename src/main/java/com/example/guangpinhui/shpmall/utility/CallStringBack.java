/*
 * Mirrors CallBack, but onError receives the server's errorCode as raw text instead of a parsed
 * int.
 */
package com.example.guangpinhui.shpmall.utility;

import org.json.JSONException;

/**
 * VolleyUtil.doPostString 的回调，与 CallBack 相同，只是状态以文本给出。
 */
public interface CallStringBack {

    void onSuccess(String result, String msg) throws JSONException;

    void onError(String status, String msg);
}
