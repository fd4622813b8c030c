package com.example.guangpinhui.shpmall.entity;

import java.util.List;

/**
 * The member's receiving addresses.
 */
public class AdressInfoList {

    /**
     * result 地址列表
     */
    private List<AddressInfo> result;

    public List<AddressInfo> getResult() {
        return result;
    }
}
