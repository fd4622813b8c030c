/*
 * Binds a list of product search results to rows, each showing title, optional shop name, brand,
 * status text, price and a cover thumbnail. getView reuses recycled rows through a ViewHolder
 * stored in each row's tag, so the findViewById lookups run only when a row is first inflated.
 * Tapping a row's detail area builds a short code from the product's barcode and opens
 * ProductDetailActivity with it under the "CODE" extra.
 */
package com.example.guangpinhui.shpmall.home.adapter;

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

/**
 * 类型描述：适配器
 */

public class SearchListAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null; getCount then reports zero rows, and that is what keeps getView from indexing
     * into a null list.
     */
    private List<dataListInfo> dataList;
    private LayoutInflater mInflater;

    public SearchListAdapter(Context ctx, List<dataListInfo> list) {
        //根据context上下文加载布局
        this.mInflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; a position past the end still throws from List.get.
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are cached in a holder set as the tag; a recycled row hands that holder
        // back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_search_list, null);
            holder.mTypeHead = (ImageView) convertView.findViewById(R.id.type_head);
            holder.mTypeTitle = (TextView) convertView.findViewById(R.id.type_title);
            holder.mShopName = (TextView) convertView.findViewById(R.id.shop_name);
            holder.mTypeName = (TextView) convertView.findViewById(R.id.type_name);
            holder.mTypeNumber = (TextView) convertView.findViewById(R.id.type_number);
            holder.mTypePice = (TextView) convertView.findViewById(R.id.type_pice);
            holder.view = convertView.findViewById(R.id.linear_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        dataListInfo info = dataList.get(position);

        holder.mTypeTitle.setText(info.getGoodstitle());
        // Visibility is set in both branches because rows are reused: a row hidden for a result
        // without a shop name would otherwise stay hidden when it later shows one that has a shop
        // name.
        if (info.getShopName() == null) {
            holder.mShopName.setVisibility(View.GONE);
        } else {
            holder.mShopName.setVisibility(View.VISIBLE);
            holder.mShopName.setText(info.getShopName());
        }
        holder.mTypeName.setText(info.getBrandname());
        holder.mTypeNumber.setText(info.getGoodsstatename());
        holder.mTypePice.setText(info.getGoodsprice());

        // The thumbnail URL is a fixed image-server prefix followed by the cover image code,
        // loaded into the row's image view by ImageLoaderUtility.
        String path = "http://www.mall.example/system/general/uploadfile/loadimagemin/" + info.getCoverimagecode();
        ImageLoaderUtility.displayImage(context, path, holder.mTypeHead);

        // Each bind replaces the row's previous listener, so a recycled row always opens the
        // product at its current position, captured through the final position parameter.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from the list again at click time, not taken from the info
                // bound above.
                String barcode = dataList.get(position).getBarcode();
                // Joins characters 13–14, 29–30 and 32–35 of the barcode into an eight-character
                // code, so the barcode must be at least 36 characters long or substring throws
                // StringIndexOutOfBoundsException.
                String mCode = barcode.substring(13, 15) + barcode.substring(29,31) + barcode.substring(32,36);
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("CODE", mCode);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Its fields are filled once per inflated row and read on every later bind of that row.
     */
    class ViewHolder {

        private ImageView mTypeHead;
        private TextView mTypeTitle, mTypeName, mTypeNumber, mTypePice,mShopName;
        private View view;
    }
}
