/*
 * Pager adapter that builds one news-list fragment per category in the given list. Each fragment
 * gets its category's page condition, and each page is titled with the category's code name.
 */
package com.example.guangpinhui.shpmall.news.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.guangpinhui.shpmall.entity.menulistInfo;
import com.example.guangpinhui.shpmall.news.NewsItemFragment;

import java.util.List;

/**
 * 资讯中心的标签页：每个栏目一页，标题是栏目名
 */
public class NewTabAdapter extends FragmentPagerAdapter {

    private List<menulistInfo> list;

    public NewTabAdapter(FragmentManager fm, Context context, List<menulistInfo> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a fresh fragment on each call; FragmentPagerAdapter calls getItem only when it
        // has no fragment for that position yet.
        NewsItemFragment fragment = new NewsItemFragment();
        fragment.setmCode(list.get(position).getPagecondition());
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count tracks the list, which is held by reference.
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getCodename();
    }
}
