package com.example.guangpinhui.shpmall.entity;

import java.util.List;

/**
 * One page of a product's comments.
 */
public class CommentInfo {

    /**
     * datalist 评论列表
     */
    private List<CommentDataListInfo> datalist;

    public List<CommentDataListInfo> getDatalist() {
        return datalist;
    }
}
