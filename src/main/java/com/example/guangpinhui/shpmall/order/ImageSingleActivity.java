/*
 * Shows one local image from a JSON-encoded item passed in the intent, and lets the title bar
 * either close the screen or report back that the image at the given position should be deleted.
 */
package com.example.guangpinhui.shpmall.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.entity.ImageInfo;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageSingleActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener{

    private AppTitleBar mCommonTitle;
    private DisplayImageOptions options;
    private int position;
    private ImageInfo imageInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_pic);
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        // Shows a placeholder while loading, caches in memory and on disk, and decodes as RGB_565
        // at two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.imageloader_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The caller's index for this image, echoed back unchanged in the delete result; defaults
        // to 0 when absent.
        position = getIntent().getIntExtra("position",0);
        try {
            imageInfo = ParseJsonToObject.getObject(ImageInfo.class,new JSONObject(getIntent().getStringExtra("imageInfo")));
            String tempUrl =ImageDownloader.Scheme.FILE.wrap(imageInfo.getImgUrl());
            ImageView imageView = (ImageView) findViewById(R.id.scale_pic_item);
            ImageLoader.getInstance().displayImage(tempUrl,imageView,options);
        } catch (JSONException e) {
            // On malformed JSON no image is loaded and the view keeps its layout default.
            e.printStackTrace();
        }
    }


    @Override
    public void onTitleClick(int type) {
        switch (type) {
            case 0:
                finish();
                break;
            // Returns RESULT_OK with isImageDel and the position so the caller removes the item
            // itself; types other than 0 and 1 are ignored.
            case 1:
                Intent intent = new Intent();
                intent.putExtra("isImageDel",true);
                intent.putExtra("position",position);
                this.setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
