/*
 * Store entry screen with one action: tapping store_login opens StoreLoginActivity, and title bar
 * type 0 closes the screen. It loads no data, and onCreate sets both handlers.
 */
package com.example.guangpinhui.shpmall.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

public class StoresActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {
    private AppTitleBar mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores);
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        // StoreLoginActivity is started on top of this one, so backing out of it returns here.
        findViewById(R.id.store_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoresActivity.this,StoreLoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onTitleClick(int type) {
        // Only type 0 is handled; other title events are ignored.
        switch (type) {
            case 0:
                finish();
                break;
        }
    }
}
