/*
 * A static wrapper that schedules a Runnable for the view's next animation frame, using an API
 * level 16 method.
 */
package com.example.guangpinhui.shpmall.widget.bigimage;

import android.annotation.TargetApi;
import android.view.View;

/**
 * SDK API LEVEL 16 INTERFACE
 * @see View#postOnAnimation(Runnable)
 */
@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
