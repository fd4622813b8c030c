/*
 * Stand-in for the Hyphenate chat SDK's client, written for this project. It does only what the
 * app's calls need: a local sign-in that accepts any non-empty user name and password.
 * Callbacks run at once, on the caller's thread; there is no network.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    // Reported when the user name or the password is empty.
    private static final int ERROR_INVALID_ACCOUNT = 1;

    private static EMClient mInstance;

    private final EMGroupManager mGroupManager = new EMGroupManager();
    private final EMChatManager mChatManager = new EMChatManager();
    private String mCurrentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (mInstance == null) {
            mInstance = new EMClient();
        }
        return mInstance;
    }

    public void login(String user, String pwd, EMCallBack callback) {
        if (user == null || user.length() == 0 || pwd == null || pwd.length() == 0) {
            if (callback != null) {
                callback.onError(ERROR_INVALID_ACCOUNT, "user name and password must not be empty");
            }
            return;
        }
        mCurrentUser = user;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The signed-in user name, or null. */
    public String getCurrentUser() {
        return mCurrentUser;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        mCurrentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }
}
