package com.example.guangpinhui.shpmall.entity;

/**
 * A hot search word.
 */
public class SearchHotInfo {

    /**
     * content 搜索词
     */
    private String content;

    public String getContent() {
        return content;
    }
}
