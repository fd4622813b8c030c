/*
 * A RelativeLayout title bar that builds three TextViews in code: a back label on the left, a
 * centred title and an optional right-hand button. The constructor lays them out, then applies the
 * title, right-hand text and right-hand visibility from XML attributes. setTitleText and
 * setRightVisibility change those later. Clicks on both side views go through onClick to one
 * OnTitleClickListener, which receives 0 or 1.
 */
package com.example.guangpinhui.shpmall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;

/**
 * 标题栏：左边返回键（type 0），中间标题，右边按钮（type 1）。
 * 标题和右边按钮文字取自布局属性，也可以在代码中设置。
 */
public class AppTitleBar extends RelativeLayout implements View.OnClickListener {

    private TextView mBack;
    private TextView mTitle;
    private TextView mRight;
    private OnTitleClickListener mListener;

    public AppTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // 12 dp in pixels, for example 24 px at density 2; used as horizontal padding and, times
        // four, as a 48 dp minimum height.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMinimumHeight(padding * 4);

        mBack = newText(context, getResources().getString(R.string.title_back), padding);
        // MATCH_PARENT height with CENTER gravity keeps each label vertically centred and makes
        // the full bar height tappable.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(mBack, backParams);

        mTitle = newText(context, null, padding);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred in the whole bar, not between the side views, so the title stays in the middle
        // whatever their widths are.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);

        mRight = newText(context, null, padding);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRight, rightParams);

        // Read after the three views exist so the XML values can be applied to them directly.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AppTitleBar);
        mTitle.setText(array.getString(R.styleable.AppTitleBar_titleBarTitle));
        mRight.setText(array.getString(R.styleable.AppTitleBar_titleBarRightText));
        // The right-hand button is GONE unless titleBarRightVisible is true.
        setRightVisibility(array.getBoolean(R.styleable.AppTitleBar_titleBarRightVisible, false) ? VISIBLE : GONE);
        // The TypedArray has to be recycled once its values are read.
        array.recycle();

        mBack.setOnClickListener(this);
        mRight.setOnClickListener(this);
    }

    private TextView newText(Context context, String text, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Only mBack and mRight use this listener, so any view other than mBack is the
            // right-hand button; with no listener set, clicks do nothing.
            mListener.onTitleClick(v == mBack ? 0 : 1);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        mListener = listener;
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setRightVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }

    public interface OnTitleClickListener {
        /** @param type 0：返回键，1：右边按钮 */
        void onTitleClick(int type);
    }
}
