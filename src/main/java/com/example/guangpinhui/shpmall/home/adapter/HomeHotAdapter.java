/*
 * Binds HotInfo entries to a two-column grid. Each cell shows the name and a square image loaded
 * from a fixed image host plus the entry's pic path, and tapping it opens AssortmentListActivtiy
 * with BARCODE and NAME extras. The constructor computes the square side once from the screen
 * width, and getView applies it when a cell is first inflated.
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
import com.example.guangpinhui.shpmall.assortment.AssortmentListActivtiy;
import com.example.guangpinhui.shpmall.entity.HotInfo;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

/**
 * Description：首页热门商品适配器
 */

public class HomeHotAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<HotInfo> list;
    private Context context;
    /**
     * Side in pixels of each square image, fixed for the adapter's lifetime.
     */
    private int gvLength;

    public HomeHotAdapter(Activity activity, List<HotInfo> list) {
        this.mInflater = LayoutInflater.from(activity);
        this.context = activity;
        this.list = list;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Refills dm with the default display's metrics, so widthPixels is the screen width.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width less four 6 dp gaps, split between two columns. For example, a 1080 px
        // screen where dip2px turns 6.0F into 18 gives (1080 - 72) / 2 = 504 px.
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
            convertView = mInflater.inflate(R.layout.adapter_home_gridview, null);
            holder.mItemTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder.mItemContext = (TextView) convertView.findViewById(R.id.item_context);
            holder.mItemView = (ImageView) convertView.findViewById(R.id.item_imageview);
            // Set only at inflation; recycled cells keep these params because gvLength never
            // changes.
            holder.mItemView.setLayoutParams(new LinearLayout.LayoutParams(gvLength, gvLength));
            holder.mLinearBestSellers = convertView.findViewById(R.id.linear_best_sellers);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HotInfo hotInfo = list.get(i);
        holder.mItemTitle.setText(hotInfo.getCodename());
        // The URL is the fixed host followed by getPic(), so a null pic yields the host followed
        // by "null".
        ImageLoaderUtility.displayImage(context, "http://img.shop.example/" + hotInfo.getPic(), holder.mItemView);
        // Rebound on each call so a recycled cell opens the entry at its current position.
        holder.mLinearBestSellers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String barcode = list.get(i).getBarcode();
                String name = list.get(i).getCodename();

                Intent intent = new Intent(context, AssortmentListActivtiy.class);
                intent.putExtra("BARCODE", barcode);
                intent.putExtra("NAME", name);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView mItemTitle;
        private TextView mItemContext;
        private ImageView mItemView;
        private View mLinearBestSellers;
    }
}
