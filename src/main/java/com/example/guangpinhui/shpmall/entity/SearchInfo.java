package com.example.guangpinhui.shpmall.entity;

import java.util.List;

/**
 * Search keyword sent to the server, and the hot words it answers.
 */
public class SearchInfo {

    /**
     * content 搜索内容
     */
    private String content;

    /**
     * list 热门搜索
     */
    private List<SearchHotInfo> list;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<SearchHotInfo> getList() {
        return list;
    }
}
