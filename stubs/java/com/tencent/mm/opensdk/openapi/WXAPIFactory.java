/*
 * Stand-in for the WeChat open SDK's factory, written for this project (a billing service: plain
 * stand-in).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI(context);
    }
}
