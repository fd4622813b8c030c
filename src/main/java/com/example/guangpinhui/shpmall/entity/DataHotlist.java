/*
 * Plain data holder for one product entry: ten text fields, each read and written only through its
 * own getter and setter, with no checks or conversions. Every field starts as null, so callers
 * must handle null for any field that was never set.
 */
package com.example.guangpinhui.shpmall.entity;

public class DataHotlist {
    /**
     * This price and the other two (costprice, goodsprice) are strings. Any comparison or sum
     * needs parsing first, and a malformed number only fails at that point.
     */
    private String preferentialprice;//促销价
    private String goodssummary; //商品概述
    private String coverimagecode;//商品图片
    /**
     * Stored as text, not an int. A caller enforcing a purchase limit must parse it and decide
     * what null or an empty value means.
     */
    private String limitnum;//限购数量
    private String goodstitle;//商品标题
    private String costprice;//现价
    /**
     * Unlike barcode and goodsnum below, this field has no inline note. The three identifier
     * fields are independent, and nothing here keeps them consistent.
     */
    private String goodscode;
    private String goodsprice;//原价
    private String barcode;//商品编码
    private String goodsnum;//商品编号

    public String getPreferentialprice() {
        return preferentialprice;
    }

    public void setPreferentialprice(String preferentialprice) {
        this.preferentialprice = preferentialprice;
    }

    public String getGoodssummary() {
        return goodssummary;
    }

    public void setGoodssummary(String goodssummary) {
        this.goodssummary = goodssummary;
    }

    public String getCoverimagecode() {
        return coverimagecode;
    }

    public void setCoverimagecode(String coverimagecode) {
        this.coverimagecode = coverimagecode;
    }

    public String getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(String limitnum) {
        this.limitnum = limitnum;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getGoodscode() {
        return goodscode;
    }

    public void setGoodscode(String goodscode) {
        this.goodscode = goodscode;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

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
}
