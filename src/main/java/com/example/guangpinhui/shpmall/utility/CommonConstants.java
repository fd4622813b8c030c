package com.example.guangpinhui.shpmall.utility;

import android.os.Environment;

import java.io.File;

/** 公共常量 */
public class CommonConstants {

    /** 拍照图片的保存目录 */
    public static final String CNADMART_IMAGES = Environment.getExternalStorageDirectory()
            + File.separator + "GuangPinHui" + File.separator + "images";
}
