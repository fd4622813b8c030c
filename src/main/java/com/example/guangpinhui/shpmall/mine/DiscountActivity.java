package com.example.guangpinhui.shpmall.mine;

import android.os.Bundle;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

/**
 * 领取优惠
 */
public class DiscountActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {

    private AppTitleBar mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        //头部标题栏
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
    }

    /**
     * Type 0 closes the screen; any other type does nothing.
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
