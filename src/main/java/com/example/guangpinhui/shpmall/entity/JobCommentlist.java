/*
 * Holds one comment entry as strings with plain getters and setters. The fields are avatar, name,
 * content, release time, enabled and user flags, a nickname, a barcode and a comment type.
 */
package com.example.guangpinhui.shpmall.entity;

public class JobCommentlist {

    private String facecomment;//头像
    private String facename;//名字
    private String content;//内容
    private String releasetime;//发送时间
    /**
     * enabled and isuser are strings, not booleans, and this class gives their values no meaning.
     */
    private String enabled;
    private String isuser;
    /**
     * Spelled nicename and separate from facename. The two are independent text values.
     */
    private String nicename;
    /**
     * The inline notes call barcode an ID and commenttype the key. This class treats both as plain
     * text and enforces neither as unique.
     */
    private String barcode;//searID
    private String commenttype;//主键

    public String getFacecomment() {
        return facecomment;
    }

    public void setFacecomment(String facecomment) {
        this.facecomment = facecomment;
    }

    public String getFacename() {
        return facename;
    }

    public void setFacename(String facename) {
        this.facename = facename;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getIsuser() {
        return isuser;
    }

    public void setIsuser(String isuser) {
        this.isuser = isuser;
    }

    public String getNicename() {
        return nicename;
    }

    public void setNicename(String nicename) {
        this.nicename = nicename;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCommenttype() {
        return commenttype;
    }

    public void setCommenttype(String commenttype) {
        this.commenttype = commenttype;
    }
}
