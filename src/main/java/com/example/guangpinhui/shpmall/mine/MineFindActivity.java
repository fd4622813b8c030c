/*
 * Shows a static screen from the activity_mine_find layout under a title bar. The only behaviour
 * is the title click handling: type 0 closes the screen and any other type is ignored.
 */
package com.example.guangpinhui.shpmall.mine;

import android.os.Bundle;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

public class MineFindActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener{

    private AppTitleBar mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_find);

        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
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
