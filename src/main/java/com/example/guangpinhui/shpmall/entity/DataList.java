/*
 * Holds one comment-style record in nine text fields: client type and style names, content, time,
 * package name, comment type, nickname and phone. Each field has a plain getter and setter with no
 * logic, and every field starts as null.
 */
package com.example.guangpinhui.shpmall.entity;

public class DataList {
    private String clientstylename;

    private String clienttypename;

    private String commoncontent;

    /**
     * Kept as raw text, and nothing here parses or validates a time format. Ordering by this value
     * compares strings, not instants.
     */
    private String commontime;

    private String goodsnum;

    private String packagename;

    private String commonttypename;

    private String nickname;

    /**
     * Stored exactly as given, with no format check in this class.
     */
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Spelled commonttypename, unlike commoncontent and commontime. Any name-based mapping must
     * use this exact spelling.
     */
    public String getCommonttypename() {
        return commonttypename;
    }

    public void setCommonttypename(String commonttypename) {
        this.commonttypename = commonttypename;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCommoncontent() {
        return commoncontent;
    }

    public void setCommoncontent(String commoncontent) {
        this.commoncontent = commoncontent;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getCommontime() {
        return commontime;
    }

    public void setCommontime(String commontime) {
        this.commontime = commontime;
    }

    public String getClienttypename() {
        return clienttypename;
    }

    public void setClienttypename(String clienttypename) {
        this.clienttypename = clienttypename;
    }

    public String getClientstylename() {
        return clientstylename;
    }

    public void setClientstylename(String clientstylename) {
        this.clientstylename = clientstylename;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }
}
