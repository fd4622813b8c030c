/*
 * Shows shop search results as rows with the shop's icon, name and main business, reusing recycled
 * rows through a holder kept in each row's tag. Tapping a row's detail layout opens
 * StoreDetailActivity with that shop's user code under the "USERCODE" extra. A null list yields
 * zero rows.
 */
package com.example.guangpinhui.shpmall.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.ShopDataList;
import com.example.guangpinhui.shpmall.product.StoreDetailActivity;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

/**
 * 描述：店铺搜索结果适配器，将后台传递过来的数据展示在界面上
 */
public class SearchShopDataAdapter extends BaseAdapter {
    private Context context;
    private List<ShopDataList> list;
    private LayoutInflater mInflater;

    public SearchShopDataAdapter(Context context, List<ShopDataList> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null; getView indexes the list without a check and relies
        // on getCount returning zero in that case.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder mHolder = null;
        // Only a freshly inflated row needs its child views looked up; a recycled row already
        // carries them in the holder set as its tag.
        if (null == convertView) {
            mHolder = new viewHolder();
            convertView = mInflater.inflate(R.layout.adapter_search_shoplist, null);
            mHolder.mShopHead = (ImageView) convertView.findViewById(R.id.shop_head);
            mHolder.mShopTitle = (TextView) convertView.findViewById(R.id.shop_title);
            mHolder.mShopMainbus = (TextView) convertView.findViewById(R.id.shop_mainbus);
            mHolder.mLinearDetail = (LinearLayout) convertView.findViewById(R.id.linear_detail);
            convertView.setTag(mHolder);
        } else {
            mHolder = (viewHolder) convertView.getTag();
        }

        //将数据放到View中展示
        ShopDataList data = list.get(position);
        // Title and main-business text are overwritten on every bind, so a recycled row never
        // keeps the previous shop's text.
        mHolder.mShopTitle.setText(data.getShopName());
        mHolder.mShopMainbus.setText(data.getMainbusiness());
        // Same fixed image-server prefix as the product thumbnails, followed by the shop's head
        // image code.
        String path = "http://www.mall.example/system/general/uploadfile/loadimagemin/" + data.getShopHead();
        ImageLoaderUtility.displayImage(context, path, mHolder.mShopHead);

        // Resetting the listener on each bind ties a recycled row to its current position; the
        // user code is looked up in the list only when the row is clicked.
        mHolder.mLinearDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String usercode = list.get(position).getUsercode();
                Intent intent = new Intent(context,StoreDetailActivity.class);
                intent.putExtra("USERCODE",usercode);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Kept as the row's tag; its fields are assigned once, when the row is inflated.
     */
    class viewHolder {
        private ImageView mShopHead;              //商家图标
        private TextView mShopTitle,mShopMainbus;//标题和主营业务
        private LinearLayout mLinearDetail;
    }
}
