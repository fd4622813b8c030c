/*
 * Backs the filter drawer of the product list screen. Its confirm button closes the drawer and
 * then asks the hosting activity to reload the product list.
 */
package com.example.guangpinhui.shpmall.assortment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;

/**
 * 筛选抽屉：确定后关闭抽屉，按当前条件重新加载商品列表
 */
public class AssortmentFileListFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assortment_filter, container, false);
        view.findViewById(R.id.filter_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The cast means this fragment works only when hosted by AssortmentListActivtiy, and that
        // activity must contain the drawer_assortment layout.
        AssortmentListActivtiy host = (AssortmentListActivtiy) getActivity();
        ((DrawerLayout) host.findViewById(R.id.drawer_assortment)).closeDrawers();
        // The drawer is closed first, and the list is reloaded afterwards.
        host.getAssortmentList(true);
    }
}
