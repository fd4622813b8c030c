package com.example.guangpinhui.shpmall.widget.wheelview;

/**
 * Supplies a wheel with item text by index, the item count and the longest text length.
 */
public interface WheelAdapter {
    /**
     * 获取条目文本
     * @param index 索引、索引指针
     * @return text of the item
     */
    String getItem(int index);

    /**
     * 获取条目数
     * @return count of items
     */
    int getItemsCount();

    /**
     * 获取条目最大长度
     * @return maximum length of text string
     */
    int getMaximumLength();
}
