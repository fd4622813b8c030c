package com.example.guangpinhui.shpmall.utility;

/**
 * VolleyUtil.doVerification 的回调：只有服务器的 msg（短信提示，或 samcode 转换后的编码）。
 */
public interface SpecialBack {

    void onSuccess(String msg);

    void onError(String msg);
}
