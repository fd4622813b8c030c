/*
 * A title-less waiting dialog built in code, with a spinner beside a line of text inside 16 dp of
 * padding.
 */
package com.example.guangpinhui.shpmall.connect;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;

/** 等待服务器应答时显示的进度框；message 为空时显示“加载中…” */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px, cast down to int.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        // A null message falls back to the loading string.
        text.setText(message == null ? context.getString(R.string.loading) : message);
        layout.addView(text);
        setContentView(layout);
    }
}
