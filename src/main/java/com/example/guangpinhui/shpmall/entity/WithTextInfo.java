/*
 * Holds one goods service tag string, goodsservice, behind a getter and setter; it starts null.
 */
package com.example.guangpinhui.shpmall.entity;

/**
 * 商品的服务标签
 */
public class WithTextInfo {
    private String goodsservice;

    public String getGoodsservice() {
        return goodsservice;
    }

    public void setGoodsservice(String goodsservice) {
        this.goodsservice = goodsservice;
    }
}
