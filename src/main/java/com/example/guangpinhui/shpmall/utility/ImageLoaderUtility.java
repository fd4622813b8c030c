/*
 * Wraps the Universal Image Loader singleton with two option sets, one for general images and one
 * for avatars. The two sets differ only in their placeholder drawable. The loader has to be
 * initialised before either display method is called.
 */
package com.example.guangpinhui.shpmall.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.guangpinhui.shpmall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** 图片加载，ImageLoader 在 GuangPinHuiApplication 中初始化 */
public class ImageLoaderUtility {

    private static DisplayImageOptions mImageOptions;
    private static DisplayImageOptions mHeadOptions;

    /** 商品、广告等图片 */
    public static void displayImage(Context context, String url, ImageView imageView) {
        // Built on first use and then shared by every later call.
        if (mImageOptions == null) {
            mImageOptions = options(R.mipmap.imageloader_default);
        }
        ImageLoader.getInstance().displayImage(url, imageView, mImageOptions);
    }

    /** 头像 */
    public static void displayHeadImage(Context context, String url, ImageView imageView) {
        if (mHeadOptions == null) {
            mHeadOptions = options(R.mipmap.userhead);
        }
        ImageLoader.getInstance().displayImage(url, imageView, mHeadOptions);
    }

    /**
     * One placeholder covers loading, empty URL and failure; RGB_565 drops alpha and uses half the
     * memory of ARGB_8888.
     */
    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
