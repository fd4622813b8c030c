/*
 * Feeds the circle screen's pager with four tab pages, each built once in the constructor, with
 * tab titles read from string resources. The pager asks for pages by position, and the adapter
 * hands back the stored instance for that position.
 */
package com.example.guangpinhui.shpmall.advertisement.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.advertisement.ErShouFragment;
import com.example.guangpinhui.shpmall.advertisement.JiaoLiuFragment;
import com.example.guangpinhui.shpmall.advertisement.ZhaoPinFragment;
import com.example.guangpinhui.shpmall.advertisement.ZiXunFragment;

import java.util.ArrayList;
import java.util.List;

//圈子的fragment适配器：getItem 返回界面上的同一个实例
public class AdvertisingAdapter extends FragmentPagerAdapter {
    /**
     * Holds one instance per tab, so getItem returns the same object on each call. Its order must
     * match TitleList so that each page lines up with its title.
     */
    private List<Fragment> fragmentList;
    private Context context;
    private int[] TitleList = new int[]{  //标题
            R.string.circle_tab_news,
            R.string.circle_tab_job,
            R.string.circle_tab_second_hand,
            R.string.circle_tab_talk
    };

    public AdvertisingAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragmentList = new ArrayList<>();
        fragmentList.add(new ZiXunFragment());
        fragmentList.add(new ZhaoPinFragment());
        fragmentList.add(new ErShouFragment());
        fragmentList.add(new JiaoLiuFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the title array, not from the fragment list. Both hold four
        // entries, and they must stay the same length or getItem fails for a position that has no
        // page.
        return TitleList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes the resource id array, and the Context turns that id into the
        // displayed text.
        return context.getString(TitleList[position]);
    }
}
