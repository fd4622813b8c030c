package com.example.guangpinhui.shpmall.entity;

/**
 * Profile of a third-party login, sent to the server.
 */
public class UMengInfo {

    /**
     * openID 第三方平台用户标识
     */
    private String openID;

    /**
     * nickname 昵称
     */
    private String nickname;

    /**
     * face 头像地址
     */
    private String face;

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
