/*
 * Shows a fixed layout whose title text comes from the "NAME" intent extra. Title bar type 0
 * closes the activity, and every other type is ignored.
 */
package com.example.guangpinhui.shpmall.mine;

import android.os.Bundle;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

public class ProtocolActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {


    private AppTitleBar mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);

        // Null when the launching intent carries no "NAME" extra.
        String name = getIntent().getStringExtra("NAME");

        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        mCommonTitle.setTitleText(name);
    }

    @Override
    public void onTitleClick(int type) {
        switch (type){
            case 0:
                finish();
                break;
            default:
                break;
        }
    }
}
