/*
 * Shows a list of product entries as rows, each with a cover image, title, optional shop name,
 * brand, state and price, and opens the product detail screen when a row's detail area is tapped.
 * The caller owns the list, and the adapter reads it on every bind and again inside each click
 * handler, so changes to it appear after notifyDataSetChanged. Row views are reused through a
 * ViewHolder kept in each row's tag.
 */
package com.example.guangpinhui.shpmall.assortment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.dataListInfo;
import com.example.guangpinhui.shpmall.product.ProductDetailActivity;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

public class AssortmentListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private List<dataListInfo> dataList;

    public AssortmentListAdapter(Context context, List<dataListInfo> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getItem or getView for a row.
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so an id can point to a different entry once the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A fresh row is inflated and its child views are looked up once, while a recycled row
        // brings its holder back from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_assortment_list, null);
            viewHolder.mTypeHead = (ImageView) convertView.findViewById(R.id.type_head);
            viewHolder.mTypeTitle = (TextView) convertView.findViewById(R.id.type_title);
            viewHolder.mShopName = (TextView) convertView.findViewById(R.id.shop_name);
            viewHolder.mTypeName = (TextView) convertView.findViewById(R.id.type_name);
            viewHolder.mTypeNumber = (TextView) convertView.findViewById(R.id.type_number);
            viewHolder.mTypePice = (TextView) convertView.findViewById(R.id.type_pice);
            viewHolder.view = convertView.findViewById(R.id.linear_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        dataListInfo info = dataList.get(position);

        viewHolder.mTypeTitle.setText(info.getGoodstitle());
        // A recycled row may have hidden the shop name earlier, so visibility is set in both
        // branches.
        if (info.getShopName() == null){
            viewHolder.mShopName.setVisibility(View.GONE);
        }else {
            viewHolder.mShopName.setVisibility(View.VISIBLE);
            viewHolder.mShopName.setText(info.getShopName());
        }
        viewHolder.mTypeName.setText(info.getBrandname());
        viewHolder.mTypeNumber.setText(info.getGoodsstatename());
        viewHolder.mTypePice.setText(info.getGoodsprice());

        /** 在布局中显示图片 */
        ImageLoaderUtility.displayImage(context, "http://www.shop.example/system/general/uploadfile/loadimagemin/" +  info.getCoverimagecode(), viewHolder.mTypeHead);

        // The listener is replaced on every bind, so a recycled row opens the product for its
        // current position.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String merid = dataList.get(position).getBarcode();
                // Builds an eight-character code from three fixed slices of the barcode (two, two
                // and four characters); the barcode must be non-null and at least 36 characters
                // long, or the substring calls throw.
                String id = merid.substring(13,15)+merid.substring(29,31)+merid.substring(32,36);
                Intent intent = new Intent(context,ProductDetailActivity.class);
                // ProductDetailActivity receives the code under the CODE extra.
                intent.putExtra("CODE",id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views; view is the clickable detail area that carries the listener.
     */
    class ViewHolder {
        private TextView mTypeTitle;
        private ImageView mTypeHead;
        private TextView mTypeName;
        private TextView mTypeNumber;
        private TextView mTypePice;
        private TextView mShopName;
        private View view;
    }


}
