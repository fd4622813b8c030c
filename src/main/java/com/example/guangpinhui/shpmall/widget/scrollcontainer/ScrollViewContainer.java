/*
 * Stacks the first two children one container height apart and moves both together by mOffset in
 * onLayout. dispatchTouchEvent watches moves, and once the current page cannot scroll further in
 * the drag direction it takes over: it cancels the children's gesture and drags the offset. On
 * release it animates to the other page if the drag covered more than a fifth of the height, and
 * back otherwise. The animation end sets mPage and notifies the listener only when the page
 * changed.
 */
package com.example.guangpinhui.shpmall.widget.scrollcontainer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 上下两页的容器：第一页滑到底后继续上拉，松手后自动滑到第二页；第二页在顶部下拉则回到第一页。
 * 自动滑动结束后报告方向：0 到了第二页，1 回到了第一页。
 */
public class ScrollViewContainer extends RelativeLayout {

    private View mTopView;
    private View mBottomView;
    private int mViewHeight;
    /** 两页的偏移：0 显示第一页，-mViewHeight 显示第二页 */
    private int mOffset;
    /**
     * Current page, 0 or 1. It changes only when a settling animation ends.
     */
    private int mPage;
    private float mLastY;
    /**
     * True from the move where this container takes over until the settling animation ends.
     */
    private boolean mDragging;
    private OnAutoScrollComplateListener mListener;

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAutoScrollComplateListener(OnAutoScrollComplateListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mTopView = getChildAt(0);
        mBottomView = getChildAt(1);
        // Each page is as tall as the container itself.
        mViewHeight = b - t;
        // After a relayout such as a size change, keeps the second page fully shown, unless a drag
        // or animation is controlling the offset.
        if (mPage == 1 && !mDragging) {
            mOffset = -mViewHeight;
        }
        mTopView.layout(0, mOffset, r - l, mOffset + mTopView.getMeasuredHeight());
        mBottomView.layout(0, mOffset + mViewHeight, r - l, mOffset + mViewHeight + mBottomView.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // On page 0, pulling starts once the top view cannot scroll further down and the
                // finger moves up, and it continues while the offset is below 0. Page 1 mirrors
                // this with the bottom view at its top.
                boolean pull = mPage == 0 ? !mTopView.canScrollVertically(1) && (dy < 0 || mOffset < 0)
                        : !mBottomView.canScrollVertically(-1) && (dy > 0 || mOffset > -mViewHeight);
                if (pull) {
                    if (!mDragging) {
                        mDragging = true;
                        // Children get a single cancel so that their own scrolling or pressed
                        // state stops before the container drags.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Keeps the offset within -mViewHeight..0, so the pages never move past either
                    // resting position.
                    mOffset = (int) Math.max(-mViewHeight, Math.min(0, mOffset + dy));
                    requestLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Example: height 1000 on page 0. An offset of -250 gives moved 250 > 200, so
                    // it goes to page 1; an offset of -150 settles back on page 0.
                    int moved = mPage == 0 ? -mOffset : mViewHeight + mOffset;
                    scrollToPage(moved > mViewHeight / 5 ? 1 - mPage : mPage);
                    // The release is consumed, so the children, already cancelled, get no up
                    // event.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void scrollToPage(final int page) {
        // Animates from the current offset to the target page's resting offset over 200 ms, laying
        // out again on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(mOffset, page == 0 ? 0 : -mViewHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                boolean changed = page != mPage;
                mPage = page;
                mDragging = false;
                if (changed && mListener != null) {
                    mListener.onAutoScrollComplated(page == 1 ? 0 : 1);
                }
            }
        });
        animator.start();
    }

    public interface OnAutoScrollComplateListener {
        /** @param orientation 0：到了第二页，1：回到了第一页 */
        void onAutoScrollComplated(int orientation);
    }
}
