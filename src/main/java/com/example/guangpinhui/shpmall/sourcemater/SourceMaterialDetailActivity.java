/*
 * Detail screen that sets its layout and listens to the title bar. A title bar click of type 0
 * finishes the activity, and all other types are ignored.
 */
package com.example.guangpinhui.shpmall.sourcemater;

import android.os.Bundle;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

/**
 * Function:资料详情
 */

public class SourceMaterialDetailActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {
    private AppTitleBar mAppTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_material_detail);
        initView();
    }

    /**
     * Registering this activity as the listener routes title bar clicks to onTitleClick.
     */
    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
    }

    @Override
    public void onTitleClick(int type) {
        switch (type) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

}
