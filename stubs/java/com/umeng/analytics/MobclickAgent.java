/*
 * Stand-in for the Umeng analytics SDK, written for this project. It does only what the app's
 * calls need: the page hooks exist and record nothing, since there is no analytics service.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
        // Nothing to report to.
    }

    public static void onPause(Context context) {
        // Nothing to report to.
    }
}
