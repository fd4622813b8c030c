/*
 * List adapter for property name and value pairs, one row each. A view holder stored in the row's
 * tag lets recycled rows skip findViewById. A null list counts as zero rows.
 */
package com.example.guangpinhui.shpmall.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.ListWithPropertyInfo;

import java.util.List;

/**
 * 配置明细：每行一个属性名和属性值
 */
public class ConfigurationAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater mInflater;

    private List<ListWithPropertyInfo> list;

    public ConfigurationAdapter(Context context, List<ListWithPropertyInfo> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return null != list ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New row: inflate it, find both text views once and store them in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.adapter_configuration, viewGroup, false);
            holder.mPropertyName = (TextView) view.findViewById(R.id.property_name);
            holder.mPropertyValue = (TextView) view.findViewById(R.id.property_value);
            view.setTag(holder);
        } else {
            // Recycled row: reuse the holder; both texts are overwritten below.
            holder = (ViewHolder) view.getTag();
        }
        ListWithPropertyInfo data = list.get(i);
        holder.mPropertyName.setText(data.getPropertyname());
        holder.mPropertyValue.setText(data.getPropertyvalue());
        return view;
    }

    /**
     * Caches the two text views of one row.
     */
    class ViewHolder {
        private TextView mPropertyName;
        private TextView mPropertyValue;
    }
}
