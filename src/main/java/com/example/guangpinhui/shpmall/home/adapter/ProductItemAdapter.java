/*
 * Binds GoodslistInfo products to a two-column grid of cells with title, price text and a square
 * cover image. Tapping a cell opens ProductDetailActivity with a CODE extra cut from the product's
 * barcode. The constructor fixes the image side from the screen width, and getView applies it when
 * a cell is inflated, recycling cells through a ViewHolder.
 */
package com.example.guangpinhui.shpmall.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.GoodslistInfo;
import com.example.guangpinhui.shpmall.product.ProductDetailActivity;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

/**
 * Description： 商品分类
 */

public class ProductItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<GoodslistInfo> list;
    private Context context;
    private int gvLength;

    public ProductItemAdapter(Activity activity, List<GoodslistInfo> list) {
        this.mInflater = LayoutInflater.from(activity);
        this.context = activity;
        this.list = list;

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width less four 6 dp gaps, halved for two columns. For example, 1080 px with 6.0F
        // converted to 18 px gives (1080 - 72) / 2 = 504 px.
        gvLength = (dm.widthPixels - CommonUtility.dip2px(activity, 6.0F) * 4) / 2;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_product_item, null);
            holder.mItemPice = (TextView) convertView.findViewById(R.id.product_item_pice);
            holder.mItemContext = (TextView) convertView.findViewById(R.id.product_item_context);
            holder.mItemView = (ImageView) convertView.findViewById(R.id.product_item_imageview);
            holder.mItemView.setLayoutParams(new LinearLayout.LayoutParams(gvLength, gvLength));
            holder.mLinearBestSellers = convertView.findViewById(R.id.linear_best_sellers);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodslistInfo goodslistInfo = list.get(i);
        holder.mItemContext.setText(goodslistInfo.getGoodstitle());
        // The price string is shown as received, with no parsing or currency text.
        holder.mItemPice.setText(goodslistInfo.getGoodsprice());
        // The image URL is the fixed load path plus coverimagecode.
        ImageLoaderUtility.displayImage(context, "http://www.mall.example/system/general/uploadfile/loadimagemin/" +
                goodslistInfo.getCoverimagecode(), holder.mItemView);
        // Reset on every bind so a recycled cell opens the product at its current position; list
        // is read at click time.
        holder.mLinearBestSellers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = list.get(i).getBarcode();
                // CODE joins characters 13–14, 29–30 and 32–35 of the barcode into 8 characters. A
                // barcode shorter than 36 characters throws StringIndexOutOfBoundsException when
                // tapped, and a null barcode throws NullPointerException.
                String codeName = code.substring(13, 15) + code.substring(29, 31) + code.substring(32, 36);
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("CODE", codeName);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {

        private TextView mItemPice;
        private TextView mItemContext;
        private ImageView mItemView;
        private View mLinearBestSellers;

    }
}
