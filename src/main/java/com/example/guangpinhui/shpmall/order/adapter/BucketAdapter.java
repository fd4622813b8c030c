/*
 * Lists image folders ("buckets") for an Android ListView, with an extra leading row that stands
 * for all images together. getCount and getView share that one-row offset: row 0 is built from
 * every bucket, and row n from bucket n-1. Each row reuses a recycled view through a ViewHolder
 * stored as the view's tag. Covers are local files loaded asynchronously by Universal Image Loader
 * from the bucket's cover path.
 */
package com.example.guangpinhui.shpmall.order.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.BucketInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * 图片目录适配器
 */
public class BucketAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Buckets in display order; element 0 also supplies the cover shown on the combined first row.
     */
    private List<BucketInfo> bucketInfoList;

    public BucketAdapter(Context context, List<BucketInfo> bucketInfoList) {
        this.mContext = context;
        this.bucketInfoList = bucketInfoList;
    }

    @Override
    public int getCount() {
        // Row 0 is an extra "all images" entry placed before the buckets, so three buckets give
        // four rows. A null or empty list gives no rows at all.
        return bucketInfoList == null || bucketInfoList.isEmpty() ? 0 : bucketInfoList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return bucketInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;

        // Child views are inflated and looked up only when no recycled row is offered; the holder
        // kept in the tag lets later calls skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.bucket_item_layout, null);
            vh.buckteCover = (ImageView) convertView.findViewById(R.id.bucket_cover_iv);
            vh.bucketName = (TextView) convertView.findViewById(R.id.bucket_name_tv);
            vh.bucketCount = (TextView) convertView.findViewById(R.id.bucket_image_count);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // 封装了显示图片的一些配置选项
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.imageloader_default)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();


        // The combined row sums every bucket's count, so counts 3 and 5 show "( 8 )", and it
        // borrows the first bucket's cover.
        if (position == 0) {
            int totalCount = 0;

            for(BucketInfo bucketInfo : bucketInfoList) {
                totalCount += bucketInfo.count;
            }

            //显示图片的个数
            vh.bucketCount.setText( "( " + totalCount + " )");
            vh.bucketName.setText("全部图片");
            //加载第一张图片数据
            String tempUrl = ImageDownloader.Scheme.FILE.wrap(bucketInfoList.get(0).bucketCoverUrl);
            ImageLoader.getInstance().displayImage(tempUrl, vh.buckteCover, options);

        } else {
            // Bucket rows shift down by one, so row 2 shows the bucket at index 1.
            vh.bucketCount.setText("( " + bucketInfoList.get(position - 1).count + " )");
            vh.bucketName.setText(bucketInfoList.get(position - 1).bunketName);
            String tempUrl = ImageDownloader.Scheme.FILE.wrap( bucketInfoList.get(position - 1).bucketCoverUrl);
            ImageLoader.getInstance().displayImage(tempUrl, vh.buckteCover, options);
        }
        return convertView;
    }

    /**
     * Cached child views of one row, bound again on every getView call for whatever position the
     * row now shows.
     */
    class ViewHolder {
        //包含图片文件集合的文件夹的名称
        TextView bucketName;
        //显示文件夹下包含的图片的数量
        TextView bucketCount;
        //文件夹的封面
        ImageView buckteCover;
    }
}
