/*
 * Pager adapter for the search screen, with two fixed pages: products first, then stores. Both
 * fragments are created once in the constructor, and getItem hands out those same instances. Page
 * titles come from string resources in the same order. getCount follows the title array, so the
 * two lists must keep equal length and matching order.
 */
package com.example.guangpinhui.shpmall.home.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.home.SearchProductFragment;
import com.example.guangpinhui.shpmall.home.SearchStoreFragment;

import java.util.ArrayList;
import java.util.List;

//搜索的fragment适配器：商品、店铺
public class SearchNewFragmetAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private Context context;
    /**
     * Index i is the title for fragmentList entry i.
     */
    private int[] TitleList = new int[]{  //标题
            R.string.search_goods,
            R.string.search_store
    };

    public SearchNewFragmetAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragmentList = new ArrayList<>();
        fragmentList.add(new SearchProductFragment());
        fragmentList.add(new SearchStoreFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, so a title without a matching fragment would make
        // getItem index past the end.
        return TitleList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TitleList[position]);
    }
}
