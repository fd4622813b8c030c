package com.example.guangpinhui.shpmall.widget.wheelview;

/**
 * Reports a wheel's index moving from oldValue to newValue.
 */
public interface OnWheelChangedListener {
    /**
     * 当前轮改变响应方法
     * @param wheel 当前轮
     * @param oldValue 当前轮原始索引指针
     * @param newValue 当前轮新索引指针
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
