/*
 * Mutable holder for one order line: barcode, goodsnum, goodsprice, goodsmoney, orderbun and
 * ordertime, all strings. goodsmoney is stored as given and is never worked out here from goodsnum
 * and goodsprice. In the sample in orderData, 5 at 10.00 appears as 50.00, and a caller who wants
 * to check that must parse all three.
 */
package com.example.guangpinhui.shpmall.entity;

public class messageInfo {
    private String barcode;
    private String goodsnum;
    private String goodsprice;
    private String goodsmoney;
    private String orderbun;
    private String ordertime;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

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

    public String getOrderbun() {
        return orderbun;
    }

    public void setOrderbun(String orderbun) {
        this.orderbun = orderbun;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }
}
