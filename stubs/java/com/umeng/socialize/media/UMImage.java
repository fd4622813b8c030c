/*
 * Stand-in for the Umeng social SDK's image, written for this project. It does only what the
 * app's calls need: it holds the address of an image to share.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String mUrl;

    public UMImage(Context context, String url) {
        mUrl = url;
    }
}
