package com.example.guangpinhui.shpmall.entity;

import java.util.List;

/**
 * A talk post of the circle.
 */
public class JiaoLiuData {

    /**
     * barcode 编号
     */
    private String barcode;

    /**
     * type 类型
     */
    private String type;

    /**
     * image 图片地址，以逗号分隔
     */
    private String image;

    /**
     * nickname 发布人昵称
     */
    private String nickname;

    /**
     * pic 发布人头像地址
     */
    private String pic;

    /**
     * facecode 第三方登录头像地址
     */
    private String facecode;

    /**
     * releasetime 发布时间（毫秒）
     */
    private String releasetime;

    /**
     * content 内容
     */
    private String content;

    /**
     * likenum 点赞数
     */
    private String likenum;

    /**
     * likestate 是否已点赞 1是 0否
     */
    private String likestate;

    /**
     * commentnum 评论数
     */
    private String commentnum;

    /**
     * commentlist 评论列表
     */
    private List<JobCommentlist> commentlist;

    /**
     * attentionstate 是否已关注发布人 1是 0否
     */
    private String attentionstate;

    /**
     * collectstate 是否已收藏 1是 0否
     */
    private String collectstate;

    /**
     * isuser 发布人编号
     */
    private String isuser;

    public String getBarcode() {
        return barcode;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public String getFacecode() {
        return facecode;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public String getContent() {
        return content;
    }

    public String getLikenum() {
        return likenum;
    }

    public String getLikestate() {
        return likestate;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public List<JobCommentlist> getCommentlist() {
        return commentlist;
    }

    public String getAttentionstate() {
        return attentionstate;
    }

    public String getCollectstate() {
        return collectstate;
    }

    public String getIsuser() {
        return isuser;
    }
}
