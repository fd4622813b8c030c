package com.example.guangpinhui.shpmall.widget.wheelview;

/**
 * Notified when a wheel starts scrolling and when it finishes.
 */
public interface OnWheelScrollListener {
    /**
     * 滑动轮启动响应方法
     * @param wheel 滑动轮
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滑动轮终止响应方法
     * @param wheel 滑动轮
     */
    void onScrollingFinished(WheelView wheel);
}
