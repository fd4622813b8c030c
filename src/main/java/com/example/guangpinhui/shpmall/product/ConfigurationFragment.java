/*
 * Shows the product's property list from the detail held by the host ProductDetailActivity. The
 * list goes into a ListViewForScrollView through ConfigurationAdapter, and a tip is shown when
 * that list is empty.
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
import com.example.guangpinhui.shpmall.entity.ProductDetailInfo;
import com.example.guangpinhui.shpmall.product.adapter.ConfigurationAdapter;
import com.example.guangpinhui.shpmall.widget.ListViewForScrollView;

public class ConfigurationFragment extends BaseFragment{

    private ProductDetailInfo productDetailInfo;
	private TextView mTip;
	private ListViewForScrollView listview;
	private ConfigurationAdapter adapter;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
	    View view = inflater.inflate(R.layout.fargment_configuration, null);//显示布局  

	   // The host must be ProductDetailActivity or the cast throws; the same property list is used
	   // below both for the adapter and for the empty check.
	   productDetailInfo = ((ProductDetailActivity) getActivity()).getmProductDetail();
		listview = (ListViewForScrollView) view.findViewById(R.id.property_listview);
		mTip = (TextView) view.findViewById(R.id.list_tips);
		adapter = new ConfigurationAdapter(getContext(),productDetailInfo.getBarcodeForListWithProperty());
		listview.setAdapter(adapter);	
		// The tip becomes visible only when there are no properties, e.g. size 0 → VISIBLE, size 3
		// → INVISIBLE.
		mTip.setVisibility(productDetailInfo.getBarcodeForListWithProperty().size() == 0 ? View.VISIBLE : View.INVISIBLE);
		return view;  
	}


}
