/*
 * Binds DataHotlist items to square cells in a four-column layout, showing a discounted price, the
 * struck-through original price and a cover image. It has no click handling. The constructor fixes
 * the image side from the screen width, and getView applies it to each newly inflated cell.
 */
package com.example.guangpinhui.shpmall.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.DataHotlist;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

/**
 * Description： 热销商品的适配器
 */

public class ProductHotAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private List<DataHotlist> list;
    private int gvLength;

    public ProductHotAdapter(Activity activity, List<DataHotlist> list) {
        this.mInflater = LayoutInflater.from(activity);
        this.context = activity;
        this.list = list;

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width less four 10 dp gaps, split four ways. For example, a 1080 px screen where
        // dip2px turns 10.0F into 30 gives (1080 - 120) / 4 = 240 px.
        gvLength = (dm.widthPixels - CommonUtility.dip2px(activity, 10.0F) * 4) / 4;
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
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_product_hot_item, null);
            holder.mHotPice = (TextView) convertView.findViewById(R.id.product_hot_pice);
            holder.mYuanPice = (TextView) convertView.findViewById(R.id.product_yuan_pice);
            holder.mItemView = (ImageView) convertView.findViewById(R.id.product_hot_imageview);
            // Applied only at inflation; recycled cells keep these params because gvLength does
            // not change.
            holder.mItemView.setLayoutParams(new LinearLayout.LayoutParams(gvLength, gvLength));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DataHotlist dataHotlist = list.get(i);
        // The shown price is goodsprice minus preferentialprice as floats, printed bare through
        // String.valueOf; for example, "50" and "12.5" give "37.5". Only the original price gets
        // the "￥ " prefix and "元" suffix. A null or non-numeric field throws here.
        Float pice = Float.parseFloat(dataHotlist.getGoodsprice()) - Float.parseFloat(dataHotlist.getPreferentialprice());
        holder.mHotPice.setText(String.valueOf(pice));
        holder.mYuanPice.setText("￥ " + dataHotlist.getGoodsprice() + "元");
        // Replaces the view's paint flags with strike-through alone on each bind.
        holder.mYuanPice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ImageLoaderUtility.displayImage(context, "http://www.mall.example/system/general/uploadfile/loadimagemin/" +
                dataHotlist.getCoverimagecode(), holder.mItemView);

        return convertView;
    }

    class ViewHolder {

        private TextView mHotPice;
        private TextView mYuanPice;
        private ImageView mItemView;

    }
}
