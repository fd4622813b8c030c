/*
 * Cycles through its child views on a fixed 3-second timer. On each change the new view slides in
 * from below while the old one slides out upward. setViews replaces the children and starts the
 * timer only when there is more than one. Attach re-arms the timer under the same rule, and detach
 * cancels it.
 */
package com.example.guangpinhui.shpmall.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import java.util.List;

/**
 * 向上滚动的跑马灯：一次显示一行，定时向上翻到下一行，循环
 */
public class UpView extends ViewAnimator {

    private static final int INTERVAL = 3000;

    private Runnable mNext = new Runnable() {
        @Override
        public void run() {
            showNext();
            // Reposts itself. Every place that arms the timer first removes pending posts, so only
            // one chain runs.
            postDelayed(this, INTERVAL);
        }
    };

    public UpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: the incoming view goes from 1 to 0 and
        // the outgoing one from 0 to -1, each over 500 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setViews(List<View> views) {
        removeCallbacks(mNext);
        removeAllViews();
        for (View view : views) {
            addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        // With a single view (or none) there is nothing to cycle to, so no timer is started.
        if (views.size() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mNext);
        if (getChildCount() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }
}
