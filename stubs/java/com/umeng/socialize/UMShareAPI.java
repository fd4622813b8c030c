/*
 * Stand-in for the Umeng social SDK's sign-in service, written for this project. It does only
 * what the app's calls need: getPlatformInfo answers at once, on the caller's thread, with a
 * local test account of the asked platform. There is no network and no other app is opened.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    // The action reported with a fetched profile.
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI mInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (mInstance == null) {
            mInstance = new UMShareAPI();
        }
        return mInstance;
    }

    /**
     * Reports onStart, then onComplete with "uid", "name" and "iconurl" of the test account of
     * the platform.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (platform == null) {
            listener.onError(null, ACTION_GET_PROFILE,
                    new IllegalArgumentException("no platform given"));
            return;
        }
        String key = platform.name().toLowerCase(Locale.ROOT);
        Map<String, String> data = new HashMap<String, String>();
        data.put("uid", "sa-" + key + "-openid");
        data.put("name", "测试用户" + platform);
        data.put("iconurl", "http://images.example/avatar/" + key + ".png");
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No other app is opened, so no result comes back.
    }

    public void onSaveInstanceState(Bundle outState) {
        // No state to keep.
    }

    public void release() {
        // Holds no activity, so nothing to let go.
    }
}
