/*
 * Pager adapter for the user's posts, with three fixed pages whose titles are the job, second-hand
 * and talk string resources. The fragments are built once in the constructor, in the same order as
 * the titles. The page count follows the title array, so adding a tab means adding both a fragment
 * and a title at the same index.
 */
package com.example.guangpinhui.shpmall.mine.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.mine.ReleaseErShouFragment;
import com.example.guangpinhui.shpmall.mine.ReleaseJiaoLiuFragment;
import com.example.guangpinhui.shpmall.mine.ReleaseZhaoPinFragment;

import java.util.ArrayList;
import java.util.List;

//我的发布的fragment适配器：getItem 返回界面上的同一个实例
public class ReleaseTablayAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private Context context;
    /**
     * Index i is the title for fragmentList entry i.
     */
    private int[] TitleList = new int[]{  //标题
            R.string.circle_tab_job,
            R.string.circle_tab_second_hand,
            R.string.circle_tab_talk
    };

    public ReleaseTablayAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragmentList = new ArrayList<>();
        fragmentList.add(new ReleaseZhaoPinFragment());
        fragmentList.add(new ReleaseErShouFragment());
        fragmentList.add(new ReleaseJiaoLiuFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles and must equal the size of fragmentList, which is three
        // here; otherwise getItem would index past the end.
        return TitleList.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TitleList[position]);
    }
}
