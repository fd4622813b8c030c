/*
 * Mutable holder for one listed goods entry, with shop, brand, state name, title, price, cover
 * image code and barcode as strings behind plain getters and setters. Nothing is validated or
 * derived, and unset fields stay null.
 */
package com.example.guangpinhui.shpmall.entity;

public class dataListInfo {
    private String shopName;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    private String brandname;

    public String getGoodsstatename() {
        return goodsstatename;
    }

    public void setGoodsstatename(String goodsstatename) {
        this.goodsstatename = goodsstatename;
    }

    private String goodsstatename;
    private String goodstitle;
    /**
     * goodsprice is text, so a caller that totals or sorts prices must parse it first; compared as
     * strings, 100.00 comes before 20.00.
     */
    private String goodsprice;
    /**
     * coverimagecode is kept as a bare code string, and this class does no lookup from it.
     */
    private String coverimagecode;
    private String barcode;

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    public String getCoverimagecode() {
        return coverimagecode;
    }

    public void setCoverimagecode(String coverimagecode) {
        this.coverimagecode = coverimagecode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
