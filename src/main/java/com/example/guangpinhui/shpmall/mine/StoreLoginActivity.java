/*
 * Store login screen that only shows its layout and closes when the title bar reports type 0; it
 * loads no data and has no other handlers.
 */
package com.example.guangpinhui.shpmall.mine;

import android.os.Bundle;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

public class StoreLoginActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {
    private AppTitleBar mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_login);
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);

    }


    /**
     * Only type 0 is handled; other title events are ignored.
     */
    @Override
    public void onTitleClick(int type) {
        switch (type) {
            case 0:
                finish();
                break;
        }
    }
}
