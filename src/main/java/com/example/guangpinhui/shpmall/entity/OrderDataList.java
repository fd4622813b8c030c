/*
 * Describes one order row: identifiers, shop name, quantity, unit price, total, shipping charge
 * and state, plus the GoodsList items in it. Every amount and count is a String, so nothing is
 * recomputed here. goodsmoney is whatever value was stored, and no check ties it to goodsnum times
 * goodsprice.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class OrderDataList {

    /**
     * 订单条码
     */
    private String  barcode;

    //订单编号
    private String orderbun;

    //运费
    private String sendchargemoney;

    //店铺名称
    private String shopName;

    /**
     * goodsnum  数量
     */
    private String  goodsnum;

    /**
     * 单价
     */
    private  String goodsprice;

    /**
     * 总价格
     */
    private String goodsmoney;

    /**
     * Readable state label kept alongside orderstatecode. The class does not keep the two in step,
     * so setting one leaves the other unchanged.
     */
    private String orderstatename;

    private String orderstatecode;


    /**
     * goodsList  产品信息
     */
    private List<GoodsList> goodsList;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getOrderbun() {
        return orderbun;
    }

    public void setOrderbun(String orderbun) {
        this.orderbun = orderbun;
    }

    public String getSendchargemoney() {
        return sendchargemoney;
    }

    public void setSendchargemoney(String sendchargemoney) {
        this.sendchargemoney = sendchargemoney;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }


    /**
     * Quantity as text, for example "2". It must be parsed before it is multiplied by goodsprice,
     * which is also text.
     */
    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    public String getGoodsmoney() {
        return goodsmoney;
    }

    public void setGoodsmoney(String goodsmoney) {
        this.goodsmoney = goodsmoney;
    }

    public String getOrderstatename() {
        return orderstatename;
    }

    public void setOrderstatename(String orderstatename) {
        this.orderstatename = orderstatename;
    }


    public String getOrderstatecode() {
        return orderstatecode;
    }

    public void setOrderstatecode(String orderstatecode) {
        this.orderstatecode = orderstatecode;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits made through it change this
     * order's items. It is null if setGoodsList was never called.
     */
    public List<GoodsList> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsList> goodsList) {
        this.goodsList = goodsList;
    }
}
