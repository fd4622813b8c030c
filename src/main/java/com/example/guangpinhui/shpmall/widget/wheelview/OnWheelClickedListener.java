package com.example.guangpinhui.shpmall.widget.wheelview;

/**
 * Receives the wheel and the index of the clicked item.
 */
public interface OnWheelClickedListener {
    /**
     * 滑动轮点击事件响应方法
     * @param wheel 滑动轮
     * @param itemIndex 指向条目索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
