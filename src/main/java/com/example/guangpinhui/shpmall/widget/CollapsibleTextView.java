/*
 * A vertical layout holding a text view with a toggle label below it. setDesc shows the full text
 * and then, in a posted runnable, checks the line count. Only text longer than MAX_LINES gets the
 * toggle. Each toggle click flips mExpanded and reapplies the line limit and label through
 * showState.
 */
package com.example.guangpinhui.shpmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;

/**
 * 可折叠的文字：超过MAX_LINES行时折叠，点“全文”展开，点“收起”折叠
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_LINES = 4;

    private TextView mContent;
    private TextView mToggle;
    private boolean mExpanded;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        addView(mContent);
        mToggle = new TextView(context);
        mToggle.setTextColor(getResources().getColor(R.color.colorPrimary));
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(this);
        addView(mToggle);
    }

    /** 设置内容，折叠状态重新开始（列表中的行会被复用） */
    public void setDesc(CharSequence content, View view, TextView.BufferType type) {
        mExpanded = false;
        // Lifts the limit first so the later line count measures the whole text, not a collapsed
        // height left over from earlier content.
        mContent.setMaxLines(Integer.MAX_VALUE);
        mContent.setText(content, type);
        mToggle.setVisibility(GONE);
        // Deferred with post so the line count is read after the text view has had a chance to lay
        // out the new text.
        mContent.post(new Runnable() {
            @Override
            public void run() {
                // Six lines collapse to four and show the toggle with the open label; four or
                // fewer leave the toggle hidden.
                if (mContent.getLineCount() > MAX_LINES) {
                    showState();
                    mToggle.setVisibility(VISIBLE);
                }
            }
        });
    }

    private void showState() {
        // Integer.MAX_VALUE removes the line limit.
        mContent.setMaxLines(mExpanded ? Integer.MAX_VALUE : MAX_LINES);
        mToggle.setText(mExpanded ? R.string.collapsible_close : R.string.collapsible_open);
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        showState();
    }
}
