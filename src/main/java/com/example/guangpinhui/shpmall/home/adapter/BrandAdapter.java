/*
 * Binds a list of ScsInfo brands to grid cells that show each brand's name. Tapping a cell opens
 * AssortmentListActivtiy with the brand's barcode and name as the BARCODE and NAME extras. Cells
 * are recycled through a ViewHolder stored as the view's tag.
 */
package com.example.guangpinhui.shpmall.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.assortment.AssortmentListActivtiy;
import com.example.guangpinhui.shpmall.entity.ScsInfo;

import java.util.List;

/**
 * Description：品牌适配器
 */

public class BrandAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ScsInfo> list;
    private Context context;

    public BrandAdapter(Context context, List<ScsInfo> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested from it.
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
            // Inflated once per new cell; the holder caches the looked-up views so recycled cells
            // skip findViewById.
            convertView = mInflater.inflate(R.layout.adapter_brand_gridview, null);
            holder.mItemTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder.mLinearBestSellers = convertView.findViewById(R.id.linear_best_sellers);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScsInfo scsInfo = list.get(i);
        holder.mItemTitle.setText(scsInfo.getCodename());
        // The listener is replaced on every bind, so a recycled cell opens the brand at its
        // current position i rather than the one it was first built for. It reads list at click
        // time.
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
        private View mLinearBestSellers;
    }
}
