package com.example.guangpinhui.shpmall.entity;

/**
 * The logged-in member, the result of a login.
 */
public class ResultInfo {

    /**
     * barcode 会员编号
     */
    private String barcode;

    /**
     * username 用户名
     */
    private String username;

    /**
     * nickname 昵称
     */
    private String nickname;

    /**
     * pic 头像地址
     */
    private String pic;

    /**
     * facecode 第三方登录头像地址
     */
    private String facecode;

    /**
     * phone 手机号
     */
    private String phone;

    /**
     * qqopenid 第三方登录标识，账号登录时为空
     */
    private String qqopenid;

    public String getBarcode() {
        return barcode;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFacecode() {
        return facecode;
    }

    public String getPhone() {
        return phone;
    }

    public String getQqopenid() {
        return qqopenid;
    }
}
