/*
 * A minimal product tile holding a cover image reference, a price, a barcode and a title as
 * strings. HomeInfo keeps a list of these in its goodslist field.
 */
package com.example.guangpinhui.shpmall.entity;

public class GoodslistInfo {

    private String coverimagecode;//图片
    private String goodsprice;//价格
    private String barcode;//编码
    /**
     * The only field without an inline note. Like the others, it is null until set.
     */
    private String goodstitle;

    public String getCoverimagecode() {
        return coverimagecode;
    }

    public void setCoverimagecode(String coverimagecode) {
        this.coverimagecode = coverimagecode;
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

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

}
