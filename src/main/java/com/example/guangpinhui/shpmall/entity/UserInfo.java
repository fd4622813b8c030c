/*
 * Serves both directions of account exchanges. Its setters fill request fields for login,
 * registration and password changes, while result only carries the member back from a login
 * answer. Nothing here checks the values; for example, loginpass and loginpasssecond are never
 * compared with each other.
 */
package com.example.guangpinhui.shpmall.entity;

/**
 * Account request fields, and the login answer whose result is the member.
 */
public class UserInfo {

    /**
     * result 登录的会员
     */
    private ResultInfo result;

    /**
     * loginname 登录名（手机号）
     */
    private String loginname;

    /**
     * password 密码
     */
    private String password;

    /**
     * phone 手机号
     */
    private String phone;

    /**
     * smsvcode 短信验证码
     */
    private String smsvcode;

    /**
     * loginpass 新密码
     */
    private String loginpass;

    /**
     * loginpasssecond 再次输入的新密码
     */
    private String loginpasssecond;

    /**
     * areacode 地区
     */
    private String areacode;

    /**
     * clienttypecode 客户类型
     */
    private String clienttypecode;

    /**
     * result has no setter, so in a request built through the setters it stays null.
     */
    public ResultInfo getResult() {
        return result;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmsvcode() {
        return smsvcode;
    }

    public void setSmsvcode(String smsvcode) {
        this.smsvcode = smsvcode;
    }

    public String getLoginpass() {
        return loginpass;
    }

    public void setLoginpass(String loginpass) {
        this.loginpass = loginpass;
    }

    public String getLoginpasssecond() {
        return loginpasssecond;
    }

    /**
     * Holds the repeated new password exactly as typed; this class does not compare it with
     * loginpass.
     */
    public void setLoginpasssecond(String loginpasssecond) {
        this.loginpasssecond = loginpasssecond;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getClienttypecode() {
        return clienttypecode;
    }

    public void setClienttypecode(String clienttypecode) {
        this.clienttypecode = clienttypecode;
    }
}
