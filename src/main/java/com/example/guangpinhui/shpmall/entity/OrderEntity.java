/*
 * Carries the summary of a single order: barcode, order number, state name and code, unit price,
 * shipping charge, quantity and order time. All seven values are Strings stored as given, with no
 * parsing. Arithmetic such as price times quantity plus shipping must be done by callers after
 * converting the text.
 */
package com.example.guangpinhui.shpmall.entity;

public class OrderEntity {

    /**
     * 订单条码
     */
    private String barcode;

    /**
     * orderstatename 订单状态  orderstatecode状态码
     */
    private String orderstatename;

    /**
     * Code that goes with orderstatename. The two are separate fields, so updating one does not
     * change the other.
     */
    private  String orderstatecode;

    /**
     * 单价
     */
    private  String goodsprice;

    /**
     * 运费
     */
    private  String sendchargemoney;

    /**
     * 数量
     */
    private  String goodsnum;

    /**
     * 订单编号
     */
    private  String orderbun;

    /**
     * 订单时间
     */
    private String ordertime;

    public String getOrderstatecode() {
        return orderstatecode;
    }

    public void setOrderstatecode(String orderstatecode) {
        this.orderstatecode = orderstatecode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getOrderstatename() {
        return orderstatename;
    }

    public void setOrderstatename(String orderstatename) {
        this.orderstatename = orderstatename;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    public String getSendchargemoney() {
        return sendchargemoney;
    }

    public void setSendchargemoney(String sendchargemoney) {
        this.sendchargemoney = sendchargemoney;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getOrderbun() {
        return orderbun;
    }

    public void setOrderbun(String orderbun) {
        this.orderbun = orderbun;
    }

    /**
     * Order time is kept as raw text; no date format is enforced or checked.
     */
    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }
}
