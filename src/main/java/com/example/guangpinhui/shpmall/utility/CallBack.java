package com.example.guangpinhui.shpmall.utility;

import org.json.JSONException;

/**
 * VolleyUtil.doPost / doComment 的回调，在主线程执行。
 * result 为服务器返回的整个 JSON 文本，msg 为服务器的提示信息。
 */
public interface CallBack {

    void onSuccess(String result, String msg) throws JSONException;

    /** status 为服务器的 errorCode，网络失败时为 HTTP 状态码或 -1 */
    void onError(int status, String msg);
}
