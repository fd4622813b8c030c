/*
 * Shows past search strings, each in a single TextView inflated from the same search-word layout
 * that the hot-search adapter uses. Rows display the stored strings unchanged, and the backing
 * list is used by reference.
 */
package com.example.guangpinhui.shpmall.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;

import java.util.List;

/**
 * 搜索历史：横向一排，每项一个搜过的词
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;

    private List<String> list;

    public SearchHistoryAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of the layout must be a TextView because of the cast below; recycled rows keep
        // their view and only the text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_word, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
