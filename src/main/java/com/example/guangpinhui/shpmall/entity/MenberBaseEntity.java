package com.example.guangpinhui.shpmall.entity;

/**
 * The receiver of an order.
 */
public class MenberBaseEntity {

    /**
     * username 收货人
     */
    private String username;

    /**
     * phone 手机号
     */
    private String phone;

    /**
     * areacode 所在地区
     */
    private String areacode;

    /**
     * address 详细地址
     */
    private String address;

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getAreacode() {
        return areacode;
    }

    public String getAddress() {
        return address;
    }
}
