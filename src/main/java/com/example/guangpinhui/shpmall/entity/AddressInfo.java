/*
 * A plain holder for one receiving address, with a getter and a setter for each field and no
 * checks on the values. Every field is a String, including the default flag, which holds "1" or
 * "0" as text.
 */
package com.example.guangpinhui.shpmall.entity;

/**
 * A receiving address; isuse is "1" for the default address.
 */
public class AddressInfo {

    /**
     * barcode 地址编号
     */
    private String barcode;

    /**
     * name 收货人
     */
    private String name;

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

    /**
     * isuse 是否默认地址 1是 0否
     */
    private String isuse;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The flag is text, so a default check compares it as a string, for example
     * "1".equals(getIsuse()).
     */
    public String getIsuse() {
        return isuse;
    }

    public void setIsuse(String isuse) {
        this.isuse = isuse;
    }
}
