/*
 * List adapter that shows one image per row, loaded from a fixed thumbnail path on the server with
 * the picture's file code appended. Rows are plain ImageViews that are inflated once and reused. A
 * null list counts as zero rows.
 */
package com.example.guangpinhui.shpmall.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.PictureInfo;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

/**
 * 商品描述：每行一张图片
 */
public class VehiclePictureAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater mInflater;

    private List<PictureInfo> list;

    public VehiclePictureAdapter(Context context, List<PictureInfo> list) {
        this.context = context;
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
        // The layout's root is cast and used as the ImageView, so it must be one.
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_vehicle_picture, viewGroup, false);
        }
        // The URL is the fixed base path plus the file code; for example, code F1 makes the path
        // end in /F1.
        ImageLoaderUtility.displayImage(context, "http://www.shop.example/system/general/uploadfile/loadimagemin/" + list.get(i).getFilecode(), (ImageView) view);
        return view;
    }
}
