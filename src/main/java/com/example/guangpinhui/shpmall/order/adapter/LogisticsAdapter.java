/*
 * List adapter that always reports zero rows, so a list never asks it for items or views to
 * display.
 */
package com.example.guangpinhui.shpmall.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 物流信息列表：没有物流数据的来源，所以没有行
 */
public class LogisticsAdapter extends BaseAdapter {

    public LogisticsAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
