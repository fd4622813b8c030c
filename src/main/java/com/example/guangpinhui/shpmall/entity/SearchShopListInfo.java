/*
 * Wraps a single ShopListInfo page of shop results; the getter returns the stored object, which is
 * null until set.
 */
package com.example.guangpinhui.shpmall.entity;

public class SearchShopListInfo {

    /**
     * list    店铺数据列表
     */
    private ShopListInfo list;

    public ShopListInfo getList() {
        return list;
    }

    public void setList(ShopListInfo list) {
        this.list = list;
    }
}
