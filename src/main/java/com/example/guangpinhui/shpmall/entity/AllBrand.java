/*
 * Wraps a single list of AssortmentInfo under goodsType; the list stays null until set.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class AllBrand {

    private List<AssortmentInfo> goodsType;

    public List<AssortmentInfo> getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(List<AssortmentInfo> goodsType) {
        this.goodsType = goodsType;
    }

}
