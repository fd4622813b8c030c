/*
 * A horizontal bottom bar whose entries are added in code with addItem. Each entry is a frame
 * holding an icon over a label, with an optional count badge in its top-right corner. Entries
 * share the width equally and are identified by their position in mItems. Clicking an entry, or
 * calling setCheckedIndex, repaints each entry's icon and label colour so only the chosen one
 * looks checked, then notifies the listener.
 */
package com.example.guangpinhui.shpmall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航：每一项是图标加文字，只有一项选中；可以在某一项上显示数量角标。
 */
public class CustomRadioGroup extends LinearLayout {

    private List<Item> mItems = new ArrayList<>();
    /**
     * -1 until setCheckedIndex is first called, so no entry starts checked.
     */
    private int mCheckedIndex = -1;
    private OnItemChangedListener mListener;

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 添加一项
     * @param normalIconRes 未选中的图标
     * @param checkedIconRes 选中的图标
     */
    public void addItem(int normalIconRes, int checkedIconRes, String label) {
        final Item item = new Item();
        item.normalIcon = normalIconRes;
        item.checkedIcon = checkedIconRes;
        Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        item.icon = new ImageView(context);
        item.icon.setImageResource(normalIconRes);
        content.addView(item.icon);
        item.label = new TextView(context);
        item.label.setText(label);
        item.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        item.label.setTextColor(Color.DKGRAY);
        content.addView(item.label);
        // The icon-and-label column fills the frame's width so the badge can overlay its corner.
        frame.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        item.badge = new TextView(context);
        item.badge.setTextColor(Color.WHITE);
        item.badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        item.badge.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The padding is in raw pixels, not dp.
        item.badge.setPadding(6, 0, 6, 0);
        // Hidden until setItemNewsCount gives a count to show.
        item.badge.setVisibility(GONE);
        frame.addView(item.badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        // Taken before the entry is added, so the first entry is 0; the click listener keeps this
        // position.
        final int index = mItems.size();
        frame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedIndex(index);
            }
        });
        mItems.add(item);
        // Width 0 with weight 1 splits the bar equally, so four entries each get a quarter.
        addView(frame, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** 选中一项，并通知监听器 */
    public void setCheckedIndex(int index) {
        // An index with no entry, such as -1, leaves every entry unchecked but still notifies the
        // listener.
        mCheckedIndex = index;
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            boolean checked = i == index;
            // Every entry is repainted, not just the old and new choice, so no earlier state is
            // needed.
            item.icon.setImageResource(checked ? item.checkedIcon : item.normalIcon);
            item.label.setTextColor(checked ? getResources().getColor(R.color.colorPrimary) : Color.DKGRAY);
        }
        // Fires even when the already checked entry is chosen again.
        if (mListener != null) {
            mListener.onItemChanged(index);
        }
    }

    /** 角标数量，"0"或空时隐藏 */
    public void setItemNewsCount(int index, String count) {
        // An index outside mItems throws IndexOutOfBoundsException.
        TextView badge = mItems.get(index).badge;
        badge.setText(count);
        // null also hides the badge; the text is set first, so "3" shows "3" while "0" is stored
        // but hidden.
        badge.setVisibility(count == null || count.isEmpty() || "0".equals(count) ? GONE : VISIBLE);
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        mListener = listener;
    }

    /**
     * Holds one entry's views and both icon resources so setCheckedIndex can swap icons.
     */
    private static class Item {
        int normalIcon;
        int checkedIcon;
        ImageView icon;
        TextView label;
        TextView badge;
    }

    public interface OnItemChangedListener {
        void onItemChanged(int checkedIndex);
    }
}
