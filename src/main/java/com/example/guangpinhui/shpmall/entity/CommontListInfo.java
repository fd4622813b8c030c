package com.example.guangpinhui.shpmall.entity;

import java.util.List;

/**
 * The comments block of a product page.
 */
public class CommontListInfo {

    /**
     * totalrows 评论总数
     */
    private String totalrows;

    /**
     * datalist 评论列表
     */
    private List<DataList> datalist;

    public String getTotalrows() {
        return totalrows;
    }

    public List<DataList> getDatalist() {
        return datalist;
    }
}
