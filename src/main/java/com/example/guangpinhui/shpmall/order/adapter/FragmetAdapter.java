/*
 * Feeds a ViewPager with five order-list pages, each paired with a title string resource. Page and
 * title are matched only by index, so the fragment list and TitleList must stay in the same order
 * and length. The fragments are created once, in the constructor, and getItem hands back those
 * same instances.
 */
package com.example.guangpinhui.shpmall.order.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.order.AllOrdersFragment;
import com.example.guangpinhui.shpmall.order.DeliveryFragment;
import com.example.guangpinhui.shpmall.order.MineDeliveryFragment;
import com.example.guangpinhui.shpmall.order.ObligationsFragment;
import com.example.guangpinhui.shpmall.order.RecipientFragment;

import java.util.ArrayList;
import java.util.List;

//fragment适配器
public class FragmetAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private Context context;
    /**
     * Index k titles fragment k, so index 1 pairs pending_payment with ObligationsFragment.
     */
    private int[] TitleList = new int[]{  //标题
            R.string.all_order,
            R.string.pending_payment,
            R.string.mine_delivery,
            R.string.mine_inbound,
            R.string.to_be_shipped
    };
    public FragmetAdapter(FragmentManager fm,Context context) {
        super(fm);
        this.context = context;
        // Insertion order sets page order and must match TitleList.
        fragmentList = new ArrayList<>(); //填充Fragment页面
        fragmentList.add(new AllOrdersFragment());
        fragmentList.add(new ObligationsFragment());
        fragmentList.add(new MineDeliveryFragment());
        fragmentList.add(new RecipientFragment());
        fragmentList.add(new DeliveryFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the title array, so adding a page needs both a title and a
        // fragment, or getItem goes out of bounds.
        return TitleList.length;
    }

    /** 单独为标题赋值 */
    @Override
    public CharSequence getPageTitle(int position) {
        // A resource ID is resolved to text through the context's current locale.
        return context.getString(TitleList[position]); //取出相应下标的标题
    }
}
