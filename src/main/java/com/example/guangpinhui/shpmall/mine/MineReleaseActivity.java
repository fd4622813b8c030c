/*
 * Shows a user's posts on tabbed pages. The "follower" and "nickname" extras are stored, and a
 * ReleaseTablayAdapter given this activity drives a ViewPager linked to a fixed-mode TabLayout.
 * The title names either the signed-in user or the given nickname. getFollower and getNickname
 * hand the extras back, and getCurrentFragment asks the adapter for the page at the pager's
 * current index.
 */
package com.example.guangpinhui.shpmall.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.mine.adapter.ReleaseTablayAdapter;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

public class MineReleaseActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {
    private AppTitleBar mCommonTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewpager;
    private String follower;
    private String nickname;
    private ReleaseTablayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_release);
        // Either extra may be absent; it then stays null, and the getters return null.
        follower = getIntent().getStringExtra("follower");
        nickname = getIntent().getStringExtra("nickname");
        initView();
        // && binds before ||. The title is "我的发布" when both extras are absent or when a present
        // nickname equals the logged-in customer's nickname. Otherwise it is "<nickname>的发布",
        // with the name the follows list shows for a user without a nickname.
        if (follower == null && nickname == null || nickname != null && nickname.equals(ApplicationData.mCustomer.getNickname())) {
            mCommonTitle.setTitleText("我的发布");
        } else {
            mCommonTitle.setTitleText((nickname == null ? "示例商城" : nickname) + "的发布");
        }
    }

    public String getFollower() {
        return follower;
    }

    public String getNickname() {
        return nickname;
    }

    private void initView() {
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewpager = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are set up only after the pager has its adapter, so setupWithViewPager can take the
        // tab entries from that adapter.
        adapter = new ReleaseTablayAdapter(getSupportFragmentManager(), this);
        mViewpager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewpager);
    }

    @Override
    public void onTitleClick(int type) {
        // Title type 0 closes the screen; other types are ignored.
        switch (type) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前Fragment
     */
    public Fragment getCurrentFragment(){
        // Returns whatever the adapter's getItem gives for the current page index.
        return adapter.getItem(mViewpager.getCurrentItem());
    }
}
