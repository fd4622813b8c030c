/*
 * Stand-in for the PullToRefresh library, written for this project. It does only what the app's
 * calls need: a vertical layout holding one list, which reports a pull down at the top and a pull
 * up at the bottom to an OnRefreshListener2. There is no header, footer or animation.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    protected final T mRefreshableView;

    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;
    // The list's own touch slop: the inner list starts scrolling (and stops its parents from
    // intercepting) only once a drag goes past it, so a pull must be seen no later than that.
    private final int mTouchSlop;
    private boolean mTracking;
    private float mInitialX;
    private float mInitialY;
    private int mPullDirection = PULL_NONE;

    /**
     * The subclass creates the list from the same attributes, so that list attributes in the
     * layout XML (numColumns, divider, dividerHeight, ...) reach it.
     */
    protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = refreshableView;
        // The attributes also carry the outer view's id and visibility; those belong to this view.
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(View.VISIBLE);
        addView(mRefreshableView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Ends the refreshing state, so that the next pull is reported again. Does nothing when not
     * refreshing.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkForPull(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Seen here only when the gesture stayed with the list.
                endGesture();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                checkForPull(ev);
                return true;
            case MotionEvent.ACTION_UP:
                if (mTracking) {
                    finishPull(ev);
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        mTracking = true;
        mInitialX = ev.getX();
        mInitialY = ev.getY();
        mPullDirection = PULL_NONE;
    }

    private void endGesture() {
        mTracking = false;
        mPullDirection = PULL_NONE;
    }

    /**
     * Returns true once the current gesture is a pull, from then on the rest of the gesture comes
     * to this view instead of the list.
     */
    private boolean checkForPull(MotionEvent ev) {
        if (!mTracking) {
            return false;
        }
        if (mPullDirection != PULL_NONE) {
            return true;
        }
        if (mRefreshing || mOnRefreshListener == null) {
            return false;
        }
        float dx = ev.getX() - mInitialX;
        float dy = ev.getY() - mInitialY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && isReadyForPullDown()) {
            mPullDirection = PULL_DOWN;
        } else if (dy < 0 && isReadyForPullUp()) {
            mPullDirection = PULL_UP;
        }
        return mPullDirection != PULL_NONE;
    }

    /**
     * Reports the pull on release, if the finger is still past the threshold in the pulled
     * direction.
     */
    private void finishPull(MotionEvent ev) {
        if (mPullDirection == PULL_NONE || mRefreshing || mOnRefreshListener == null) {
            return;
        }
        float dy = ev.getY() - mInitialY;
        if (mPullDirection == PULL_DOWN && dy > mTouchSlop) {
            mRefreshing = true;
            mOnRefreshListener.onPullDownToRefresh(this);
        } else if (mPullDirection == PULL_UP && -dy > mTouchSlop) {
            mRefreshing = true;
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }

    /**
     * True when the list shows its first item with that item's top edge in view, or shows
     * nothing.
     */
    private boolean isReadyForPullDown() {
        if (!(mRefreshableView instanceof AbsListView)) {
            return !mRefreshableView.canScrollVertically(-1);
        }
        AbsListView list = (AbsListView) mRefreshableView;
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        if (list.getFirstVisiblePosition() > 0) {
            return false;
        }
        return list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    /**
     * True when the list shows its last item in full, or shows nothing.
     */
    private boolean isReadyForPullUp() {
        if (!(mRefreshableView instanceof AbsListView)) {
            return !mRefreshableView.canScrollVertically(1);
        }
        AbsListView list = (AbsListView) mRefreshableView;
        int childCount = list.getChildCount();
        if (list.getCount() == 0 || childCount == 0) {
            return true;
        }
        int lastVisible = list.getFirstVisiblePosition() + childCount - 1;
        if (lastVisible < list.getCount() - 1) {
            return false;
        }
        View last = list.getChildAt(childCount - 1);
        return last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
