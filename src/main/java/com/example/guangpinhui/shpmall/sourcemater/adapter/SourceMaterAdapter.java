/*
 * Grid adapter for library entries: each cell shows a cover thumbnail, a title and a formatted
 * download count. Tapping a cell opens the material detail screen. Cells keep a view holder in
 * their tag, and a null list counts as zero cells.
 */
package com.example.guangpinhui.shpmall.sourcemater.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.DataListArrayInfo;
import com.example.guangpinhui.shpmall.sourcemater.SourceMaterialDetailActivity;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

/**
 * 资料库网格：封面、标题和下载数，点击打开资料详情
 */
public class SourceMaterAdapter extends BaseAdapter {

    private Context context;

    private List<DataListArrayInfo> list;

    public SourceMaterAdapter(Context context, List<DataListArrayInfo> list) {
        this.context = context;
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
        // New cell: inflate it and cache its three views in the tag; recycled cells reuse them.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_source_material, viewGroup, false);
            holder.mImage = (ImageView) view.findViewById(R.id.material_image);
            holder.mTitle = (TextView) view.findViewById(R.id.material_title);
            holder.mDownloads = (TextView) view.findViewById(R.id.material_downloads);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DataListArrayInfo data = list.get(i);
        // The cover URL is a fixed thumbnail base path plus the entry's cover image code.
        ImageLoaderUtility.displayImage(context, "http://www.mall.example/system/general/uploadfile/loadimagemin/" + data.getCoverimagecode(), holder.mImage);
        holder.mTitle.setText(data.getRstitle());
        // The count fills the format placeholder in the downloads string resource; for example, 12
        // produces that string with 12 in place.
        holder.mDownloads.setText(context.getString(R.string.material_downloads, data.getDownloadnum()));
        // A new listener replaces the previous one on every bind, so a recycled cell never keeps
        // another entry's handler. Every cell opens the same detail screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SourceMaterialDetailActivity.class));
            }
        });
        return view;
    }

    /**
     * Caches the cell's image, title and download-count views.
     */
    class ViewHolder {
        private ImageView mImage;
        private TextView mTitle;
        private TextView mDownloads;
    }
}
