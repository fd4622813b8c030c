/*
 * Grid adapter for picked images, where each cell is a square ImageView of gvLength pixels. The
 * entry flagged as the add-photo item shows a fixed drawable. Every other entry loads a local file
 * through Universal Image Loader.
 */
package com.example.guangpinhui.shpmall.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.ImageInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * 已选图片网格：添加按钮显示拍照图标，其余显示本地图片，每格 gvLength 见方
 */
public class ImageInfoAdapter extends BaseAdapter {

    private Context context;

    private List<ImageInfo> list;

    /**
     * Side length of each cell, applied to both width and height.
     */
    private int gvLength;

    public ImageInfoAdapter(Context context, List<ImageInfo> list, int gvLength) {
        this.context = context;
        this.list = list;
        this.gvLength = gvLength;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = (ImageView) LayoutInflater.from(context).inflate(R.layout.adapter_image_info, parent, false);
            // The size is set only on inflation; recycled cells keep it.
            image.setLayoutParams(new AbsListView.LayoutParams(gvLength, gvLength));
        }
        ImageInfo info = list.get(position);
        if (info.isAddPhoto()) {
            // A recycled cell may still have a pending load from an image row. Cancelling it stops
            // that bitmap from replacing the icon later.
            ImageLoader.getInstance().cancelDisplayTask(image);
            image.setImageResource(R.mipmap.tackphoto);
        } else {
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(info.getImgUrl()), image);
        }
        return image;
    }
}
