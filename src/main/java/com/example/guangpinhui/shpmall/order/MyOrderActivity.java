/*
 * Hosts a set of order tabs: a fixed-mode TabLayout bound to a ViewPager whose pages come from
 * FragmetAdapter. The caller's "INDEX" extra picks the starting tab, the title bar's type 0 click
 * finishes the activity, and getCurrentFragment hands out the page at the current position.
 */
package com.example.guangpinhui.shpmall.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.order.adapter.FragmetAdapter;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

public class MyOrderActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {

    private AppTitleBar mCommonTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewpager;
    private FragmetAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);

        initView();

    }

    private void initView() {

        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewpager = (ViewPager) findViewById(R.id.view_pager);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new FragmetAdapter(getSupportFragmentManager(), this);
        mViewpager.setAdapter(adapter);
        // Must follow setAdapter, so the tabs are built from the adapter's pages and titles.
        mTabLayout.setupWithViewPager(mViewpager);

        // For example, INDEX=2 opens the third tab; when the extra is missing the default 0 opens
        // the first.
        int index = getIntent().getIntExtra("INDEX", 0);
        mViewpager.setCurrentItem(index);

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

    public Fragment getCurrentFragment() {
        // Returns whatever adapter.getItem gives for the current position; whether that is the
        // instance on screen depends on FragmetAdapter.
        return adapter.getItem(mViewpager.getCurrentItem());
    }
}
