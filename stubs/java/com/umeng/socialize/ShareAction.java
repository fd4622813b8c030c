/*
 * Stand-in for the Umeng social SDK's share action, written for this project. It does only what
 * the app's calls need: open() shows no board and picks the first platform offered, and share()
 * reports success at once, on the caller's thread. Nothing is sent anywhere.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private SHARE_MEDIA[] mDisplayList;
    private ShareBoardlistener mBoardListener;
    private SHARE_MEDIA mPlatform;
    private UMWeb mMedia;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Acts as if the first platform of the display list were tapped on the board. Does nothing
     * when there is no board listener or no platform to offer.
     */
    public void open() {
        if (mBoardListener == null || mDisplayList == null || mDisplayList.length == 0) {
            return;
        }
        SHARE_MEDIA first = mDisplayList[0];
        mBoardListener.onclick(new SnsPlatform(first), first);
    }

    /**
     * Reports onStart, then onResult; or onError when no platform or no media was set.
     */
    public void share() {
        if (mCallback == null) {
            return;
        }
        mCallback.onStart(mPlatform);
        if (mPlatform == null) {
            mCallback.onError(null, new IllegalStateException("no platform set"));
        } else if (mMedia == null) {
            mCallback.onError(mPlatform, new IllegalStateException("no media set"));
        } else {
            mCallback.onResult(mPlatform);
        }
    }
}
