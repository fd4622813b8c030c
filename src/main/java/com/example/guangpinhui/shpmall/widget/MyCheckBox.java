/*
 * A composite checkbox view that shows a check image, an optional icon and an optional label. The
 * two-argument constructor reads the checked state, text, text size, colour, image and spacing
 * from XML attributes. It then inflates a template into itself and sets up each inner view. The
 * checked state is kept twice, in mChecked and in the selected state of the check image, and
 * onClick, setChecked and isChecked keep the two in step. A click on the inner container flips
 * both, then notifies a listener held only through a weak reference.
 */
package com.example.guangpinhui.shpmall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;

import java.lang.ref.WeakReference;

/**
 * 自定义CheckBox：
 * 内容：图片+文字描述
 * <p>
 * 可配置：
 * （1）图片：默认无
 * （2）文字描述：默认无
 * （3）文字颜色
 * （4）左边间隔：整数，默认24
 * <p>
 * 使用：(读取默认布局，配置图片和文字，配置间隔，监听器，实现逻辑)
 */
public class MyCheckBox extends LinearLayout implements View.OnClickListener {

    private boolean mChecked;
    private int mSpacing, mImageRes, mTextSize, mTextColor;
    private String mText;

    private ImageView mCheckBox;
    private ImageView mImageView;
    private TextView mTextView;

    private WeakReference<OnMyCheckBoxClickListener> mListener;

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取自定义属性配置（按 styleable 索引读取）
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.mycheckbox);
        mChecked = array.getBoolean(R.styleable.mycheckbox_mcb_e_checked, false);
        mTextSize = array.getInt(R.styleable.mycheckbox_mcb_c_textSize, 14);
        mTextColor = array.getColor(R.styleable.mycheckbox_mcb_d_textColor, 0xff333333);
        mText = array.getString(R.styleable.mycheckbox_mcb_b_text);
        // -1 marks that no image attribute was given, and the icon is set up below only when a
        // real resource id was read.
        mImageRes = array.getResourceId(R.styleable.mycheckbox_mcb_f_image, -1);
        // Read as a plain integer and later used as a left margin in pixels, so the default 24
        // means 24 px, not 24 dp.
        mSpacing = array.getInt(R.styleable.mycheckbox_mcb_a_spacing, 24);
        // Must come after every attribute has been read, since the array cannot be used once
        // recycled.
        array.recycle();

        // 获取自定义布局模板，配置布局、监听器
        LayoutInflater.from(context).inflate(R.layout.widget_my_checkbox, this, true);

        /* checkBox control */
        mCheckBox = (ImageView) findViewById(R.id.my_checkbox);
        // The initial look of the check image follows the mcb_e_checked attribute, which defaults
        // to unchecked.
        mCheckBox.setSelected(mChecked);

        /* image control */
        mImageView = (ImageView) findViewById(R.id.my_checkbox_images);
        if (-1 != mImageRes) {
            mImageView.setBackgroundResource(mImageRes);
            // The icon is a fixed 36 by 36 pixels, so its physical size changes with screen
            // density.
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(36,
                    36);

            layoutParams.setMargins(mSpacing, 0, 0, 0);
            mImageView.setLayoutParams(layoutParams);
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mImageView.setVisibility(View.VISIBLE);
        }

        /* text control */
        mTextView = (TextView) findViewById(R.id.my_checkbox_text);
        // getString returns null when the text attribute is absent, so the label is configured and
        // shown only when text was given.
        if (null != mText) {
            mTextView.setText(mText);

            // 设置间距
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(mSpacing, 0, 0, 0);
            mTextView.setLayoutParams(layoutParams);

            // The unit is sp, so the default 14 becomes 14sp and scales with the user's font
            // setting.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            mTextView.setTextColor(mTextColor);
            mTextView.setVisibility(View.VISIBLE);
        }

        /* checkbox包括：image + text */
        // Clicks are caught by the inner container, not by this view itself.
        findViewById(R.id.my_checkbox_linearLayout).setOnClickListener(this);
    }

    /**
     * 实现逻辑
     * selected：
     * （1）需要改变状态
     * （2）selected依次改变
     */
    @Override
    public void onClick(View v) {
        // Uses the old value: when mChecked is false the image becomes selected, then the flag
        // flips to true, so both end up in step.
        mCheckBox.setSelected(!mChecked);//这一句必须要有，不然点击图片就没有反应。

        mChecked = !mChecked;
        if (null != mListener) {
            // get() returns null once the listener has been garbage-collected, and the click then
            // still toggles but notifies no one.
            if (null != mListener.get()) {
                mListener.get().onMyCheckBoxClick(MyCheckBox.this);
            }
        }
    }

    /**
     * 设置监听器：监听器以弱引用保存
     */
    public void setOnMyCheckBoxClickListener(OnMyCheckBoxClickListener listener) {
        mListener = new WeakReference<>(listener);
    }

    /**
     * 设置选中状态
     */
    public void setChecked(boolean checked) {
        mChecked = checked;
        mCheckBox.setSelected(checked);
    }

    public boolean isChecked() {
        // The image's selected state is taken as the source of truth, and the field is refreshed
        // from it before it is returned.
        mChecked = mCheckBox.isSelected();
        return mChecked;
    }

    /**
     * 获得文字变量
     */
    public String getmText() {
        return mText;
    }

    /**
     * 监听器
     */
    public interface OnMyCheckBoxClickListener {
        void onMyCheckBoxClick(View view);
    }


}
