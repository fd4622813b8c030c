/*
 * Pages through a copied list of views on a timer. start builds one dot per page in the given
 * layout, installs an adapter over the list and arms the runnable. Each run of the runnable
 * advances one page, wrapping to 0, and then reposts itself. Any page selection, by timer or by
 * swipe, repaints the dots. The timer is cancelled on detach and re-armed on attach.
 */
package com.example.guangpinhui.shpmall.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片：每隔一段时间翻到下一页，循环；下方的圆点标出当前页
 */
public class ImagesScroll extends ViewPager {

    private List<View> mPages = new ArrayList<>();
    private List<View> mDots = new ArrayList<>();
    private int mInterval;
    private int mDotOnRes, mDotOffRes;

    private Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With one page or none nothing moves, but the runnable still keeps reposting itself.
            if (mPages.size() > 1) {
                // Example: with 3 pages, item 2 moves to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % mPages.size());
            }
            // restart removes any pending post before posting, so only one chain of runs is
            // active.
            postDelayed(this, mInterval);
        }
    };

    public ImagesScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * 开始轮播
     * @param pages 每一页的视图
     * @param interval 翻页间隔（毫秒）
     * @param dotsLayout 放圆点的布局，每页一个 dotLayoutRes，其中 dotViewId 的背景标出是否当前页
     */
    public void start(Activity activity, List<View> pages, int interval, LinearLayout dotsLayout, int dotLayoutRes,
                      int dotViewId, int dotOnRes, int dotOffRes) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        mPages = new ArrayList<>(pages);
        mInterval = interval;
        mDotOnRes = dotOnRes;
        mDotOffRes = dotOffRes;
        mDots.clear();
        dotsLayout.removeAllViews();
        for (int i = 0; i < mPages.size(); i++) {
            // Inflated with attachToRoot false so the dot keeps the layout params from its layout
            // file; it is then added explicitly.
            View dot = LayoutInflater.from(getContext()).inflate(dotLayoutRes, dotsLayout, false);
            dotsLayout.addView(dot);
            // Only the view with dotViewId inside each dot is kept, and its background shows
            // whether that page is current.
            mDots.add(dot.findViewById(dotViewId));
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = mPages.get(position);
                // A view can have only one parent, so a page still held by a container is detached
                // before it is added again.
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Lights the dot for the pager's first item directly, without waiting for a page-selected
        // callback.
        showDot(0);
        restart();
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setBackgroundResource(i == position ? mDotOnRes : mDotOffRes);
        }
    }

    private void restart() {
        removeCallbacks(mNext);
        // An interval of 0 or less turns auto-paging off.
        if (mInterval > 0) {
            postDelayed(mNext, mInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-arms the timer on attach. Before start, mInterval is 0, so nothing is posted.
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
