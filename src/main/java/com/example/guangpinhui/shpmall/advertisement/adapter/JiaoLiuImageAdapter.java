/*
 * Shows a grid of post images with one full image address per cell. Each cell's view is filled by
 * the shared image loader helper.
 */
package com.example.guangpinhui.shpmall.advertisement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

/**
 * 交流帖子的图片网格：每格一张图片（完整地址）
 */
public class JiaoLiuImageAdapter extends BaseAdapter {

    private Context context;

    private List<String> list;

    public JiaoLiuImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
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
        // Reuses a recycled cell when one is passed in. The inflated layout's root is itself cast
        // to ImageView, so that layout must be a bare ImageView.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_jiaoliu_image, viewGroup, false);
        }
        ImageLoaderUtility.displayImage(context, list.get(i), (ImageView) view);
        return view;
    }
}
