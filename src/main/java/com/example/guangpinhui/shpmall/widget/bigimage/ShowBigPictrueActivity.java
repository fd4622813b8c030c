/*
 * Reads the image list and the start position from the launching intent and splits the list on
 * commas into addresses. The images are shown in a ViewPager whose pages are created on demand,
 * each loading its image through ImageLoaderUtility. A label shows the 1-based position out of the
 * total and follows page selection. Each page is a ZoomImageView that eases its scale between 1
 * and 2 with repeated posts.
 */
package com.example.guangpinhui.shpmall.widget.bigimage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

/**
 * 查看大图：imageList 是以逗号分隔的图片地址，从第 position 张开始，左右滑动切换，双击放大/还原
 */
public class ShowBigPictrueActivity extends BaseActivity {

    private String[] mImages;
    private TextView mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_picture);
        String imageList = getIntent().getStringExtra("imageList");
        // A missing extra gives zero pages. split drops trailing empty entries, so "a,b," yields
        // two images.
        mImages = imageList == null ? new String[0] : imageList.split(",");
        mIndex = (TextView) findViewById(R.id.big_picture_index);
        ViewPager pager = (ViewPager) findViewById(R.id.big_picture_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view per page. destroyItem removes it, so pages are not reused.
                ImageView image = new ZoomImageView(container.getContext());
                ImageLoaderUtility.displayImage(ShowBigPictrueActivity.this, mImages[position], image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // ViewPager clamps an out-of-range position to the valid range, so the label below reads
        // the position back from the pager rather than from the extra.
        pager.setCurrentItem(position);
        // Sets the label directly, so it is correct even if no page-selected callback fires for
        // the starting item.
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Example: position 1 of five images shows 2/5.
        mIndex.setText((position + 1) + "/" + mImages.length);
    }

    /** 双击放大一倍，再双击还原 */
    private static class ZoomImageView extends ImageView {

        private GestureDetector mDetector;

        ZoomImageView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
            mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // At scale 1 or below it zooms to 2; above 1 it returns to 1.
                    zoomTo(getScaleX() > 1f ? 1f : 2f);
                    return true;
                }
            });
        }

        private void zoomTo(final float target) {
            SDK16.postOnAnimation(this, new Runnable() {
                @Override
                public void run() {
                    // Each step moves half of the remaining distance. From 1 toward 2 the scale
                    // goes 1.5, 1.75, 1.875, 1.9375, 1.96875, 1.984375, and that last value is
                    // within 0.02 of the target, so it snaps to 2.
                    float scale = getScaleX() + (target - getScaleX()) / 2;
                    if (Math.abs(target - scale) < 0.02f) {
                        scale = target;
                    }
                    setScaleX(scale);
                    setScaleY(scale);
                    // Reposts until the target is reached. The snap to the target makes the loop
                    // end.
                    if (scale != target) {
                        SDK16.postOnAnimation(ZoomImageView.this, this);
                    }
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // All touches go to the detector, whose onDown returns true so the double tap can be
            // seen.
            return mDetector.onTouchEvent(event);
        }
    }
}
