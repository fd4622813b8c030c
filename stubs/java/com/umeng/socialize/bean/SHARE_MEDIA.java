/*
 * Stand-in for the Umeng social SDK's platform list, written for this project. It does only what
 * the app's calls need: the platforms the app shares to or signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
