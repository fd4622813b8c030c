/*
 * One sale listing item with cost price, goods price, barcode, title, cover image reference and
 * summary, all strings. ListSale holds a list of these.
 */
package com.example.guangpinhui.shpmall.entity;

public class ListSaleDatalist {
    /**
     * This price and goodsprice are both text. Any difference or discount must be computed by the
     * caller after parsing.
     */
    private String costprice;
    private String barcode;
    private String goodsprice;
    private String goodstitle;
    private String coverimagecode;
    /**
     * May be null if never set, so display code should allow for a missing summary.
     */
    private String goodssummary;

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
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

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public String getGoodssummary() {
        return goodssummary;
    }

    public void setGoodssummary(String goodssummary) {
        this.goodssummary = goodssummary;
    }
}
