/*
 * Shows the picture list of the product held by the hosting activity, or a tips text when that
 * list is null. The host must be a ProductDetailActivity whose product detail is already loaded,
 * since the code casts the activity and reads the detail without checks.
 */
package com.example.guangpinhui.shpmall.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.entity.PictureInfo;
import com.example.guangpinhui.shpmall.product.adapter.VehiclePictureAdapter;
import com.example.guangpinhui.shpmall.widget.ListViewForScrollView;

import java.util.List;

/**
 * 车销商品描述
 */

public class VehicleDescriptionFragment extends BaseFragment {

    private ListViewForScrollView mListView;

    private View view;

    private List<PictureInfo> list;

    private VehiclePictureAdapter adapter;

    private TextView mListTips;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_vehicle_description, container, false);
        mListView = (ListViewForScrollView) view.findViewById(R.id.list_view);
        mListTips = (TextView) view.findViewById(R.id.list_tips);
        // Only a null list shows the tips. A non-null empty list gets an adapter with no rows, and
        // the tips stay hidden; INVISIBLE still takes their space.
        if (null != ((ProductDetailActivity) getActivity()).getmProductDetail().getBarcodeForListWithPicture()) {
            list = ((ProductDetailActivity) getActivity()).getmProductDetail().getBarcodeForListWithPicture();
            adapter = new VehiclePictureAdapter(getContext(), list);
            mListView.setAdapter(adapter);
            mListTips.setVisibility(View.INVISIBLE);
        } else {
            mListTips.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
