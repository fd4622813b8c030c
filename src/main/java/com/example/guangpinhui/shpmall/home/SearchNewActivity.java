/*
 * Shows a set of search pages as tabs. SearchNewFragmetAdapter supplies the pages to a ViewPager,
 * and the TabLayout is then linked to that pager, so tab taps and swipes stay in step. A title-bar
 * event closes the screen.
 */
package com.example.guangpinhui.shpmall.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.home.adapter.SearchNewFragmetAdapter;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

public class SearchNewActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {


    private AppTitleBar mCommonTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewpager;
    private SearchNewFragmetAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchnew);
        initView();
    }
    private void initView() {
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewpager = (ViewPager) findViewById(R.id.view_pager);
        // Fixed mode spreads all tabs over the bar's width instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new SearchNewFragmetAdapter(getSupportFragmentManager(), this);
        mViewpager.setAdapter(adapter);
        // Linking must follow setAdapter, since TabLayout builds its tabs from the pager's adapter
        // at this point.
        mTabLayout.setupWithViewPager(mViewpager);
    }


    @Override
    public void onTitleClick(int type) {
        switch (type) {
            case 0:
                // Title event type 0 closes the screen; other types are ignored.
                finish();
                break;
        }
    }
}
