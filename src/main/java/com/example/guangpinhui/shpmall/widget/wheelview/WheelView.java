/*
 * Draws the adapter's item strings in a column centred on the current item, one row per
 * mItemHeight, with two lines framing the centre row. Dragging adds to mScrollOffset, and each
 * time the offset passes a whole row the current item moves and that distance is taken back out,
 * so drawing stays continuous. On release the leftover offset is rounded to the nearest item and
 * reset. A tap without a drag selects the row under the finger. Item changes notify changing
 * listeners through setCurrentItem, drags notify scrolling listeners at start and end, and taps
 * notify clicking listeners.
 */
package com.example.guangpinhui.shpmall.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动轮：竖直排列的条目，中间一条是当前项；上下拖动换项，点击某一条选中它
 */
public class WheelView extends View {

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    /**
     * 36dp in pixels. It is the unit for row positions, drag offsets and tap mapping.
     */
    private int mItemHeight;
    private float mLastY, mDownY;
    /**
     * Drag distance in pixels not yet turned into item changes. A positive value means the content
     * moved down, toward earlier items.
     */
    private float mScrollOffset;
    private boolean mScrolling;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private List<OnWheelClickedListener> mClickingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // Resets the selection directly, so changing listeners are not told.
        mCurrentItem = 0;
        mScrollOffset = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped: with 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, index));
        // Listeners fire only on a real change, but the view redraws either way.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for mVisibleItems rows, for example 5 × 36dp, subject to the parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAdapter == null) {
            return;
        }
        float center = getHeight() / 2f;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, center - mItemHeight / 2f, getWidth(), center - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, center + mItemHeight / 2f, getWidth(), center + mItemHeight / 2f, mPaint);
        for (int i = 0; i < mAdapter.getItemsCount(); i++) {
            // Row i sits (i - current) rows from the centre, shifted by the live drag offset.
            float y = center + (i - mCurrentItem) * mItemHeight + mScrollOffset;
            // Skips rows lying more than one row height outside the view.
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            mPaint.setColor(i == mCurrentItem ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent centres the text vertically on y.
            canvas.drawText(mAdapter.getItem(i), getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag begins only after the finger moves more than a quarter row from the down
                // point. Smaller moves still count as a tap on release.
                if (!mScrolling && Math.abs(event.getY() - mDownY) > mItemHeight / 4f) {
                    mScrolling = true;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (mScrolling) {
                    mScrollOffset += event.getY() - mLastY;
                    // Example: 100 px rows and an offset of 230 give steps 2, so the item moves
                    // back two rows and the offset drops by 200 to 30. At either end the target
                    // clamps and the offset drops only by the rows actually moved, so it keeps
                    // growing.
                    int steps = (int) (mScrollOffset / mItemHeight);
                    if (steps != 0) {
                        int target = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, mCurrentItem - steps));
                        mScrollOffset -= (mCurrentItem - target) * mItemHeight;
                        setCurrentItem(target);
                    }
                    invalidate();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mScrolling = false;
                    // With 100 px rows, a leftover of 60 rounds to 1 and moves one more item back,
                    // while -40 rounds to 0.
                    setCurrentItem(mCurrentItem - Math.round(mScrollOffset / mItemHeight));
                    mScrollOffset = 0;
                    invalidate();
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Maps the tap to a row relative to the centre: 80 px below centre with 100 px
                    // rows rounds to 1, the next item.
                    int index = mCurrentItem + Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    // Taps beyond the first or last item are ignored, and no click is reported.
                    if (index >= 0 && index < mAdapter.getItemsCount()) {
                        setCurrentItem(index);
                        for (OnWheelClickedListener listener : mClickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
