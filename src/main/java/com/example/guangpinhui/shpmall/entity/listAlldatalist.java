/*
 * Mutable holder for one goods item in a list: price, cost price, cover image code, barcode, title
 * and summary, each a string behind a getter and setter. Unset fields stay null.
 */
package com.example.guangpinhui.shpmall.entity;

public class listAlldatalist {
    /**
     * goodsprice : 75
     * barcode : 2bbbcd6c6bca476e8bcfcdf5b03d3445
     * goodstitle : 11111
     * goodssummary : 11
     */

    private String goodsprice;
    private String coverimagecode;
    private String barcode;
    private String goodstitle;
    /**
     * goodsprice and costprice are separate strings, and nothing here compares them or works out a
     * margin. Any arithmetic needs parsing first, since as strings 9 sorts after 75.
     */
    private String costprice;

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

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCoverimagecode() {
        return coverimagecode;
    }

    public void setCoverimagecode(String coverimagecode) {
        this.coverimagecode = coverimagecode;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }
    private String goodssummary;

    public String getGoodssummary() {
        return goodssummary;
    }

    public void setGoodssummary(String goodssummary) {
        this.goodssummary = goodssummary;
    }
}
