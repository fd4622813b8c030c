/*
 * Sets up process-wide services once when the app starts: server settings loaded from a file, a
 * single Volley request queue, the image loader's default configuration and the share library's
 * context.
 */
package com.example.guangpinhui.shpmall;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.guangpinhui.shpmall.service.ServiceAPI;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.utils.DeviceConfig;

public class GuangPinHuiApplication extends Application {

    private static RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // 服务器地址配置（SD 卡根目录下的 shop_mall_data.tmp）
        ServiceAPI.loadGlobalData();
        mRequestQueue = Volley.newRequestQueue(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        DeviceConfig.context = this;
    }

    /** 全局的网络请求队列 */
    public static RequestQueue getRequestQueue() {
        // The queue lives in a static field, so this returns null if called before onCreate has
        // run.
        return mRequestQueue;
    }
}
