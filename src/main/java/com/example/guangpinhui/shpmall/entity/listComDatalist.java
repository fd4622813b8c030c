/*
 * Mutable holder for one goods item that also carries a brandcode: price, cover image code, brand
 * code, title, barcode and summary, all strings with plain getters and setters. Fields that are
 * never set stay null, and the sample in the class comment shows an empty coverimagecode.
 */
package com.example.guangpinhui.shpmall.entity;

public class listComDatalist {
    /**
     * goodsprice : 11.00   价格
     * coverimagecode :    图片
     * brandcode : 001326
     * goodstitle : test  标题
     * barcode : 57f4ab77fe54483dbaa472d7281c680c   条形码
     * goodssummary : 纯正新疆的土地上生长出来的美味  内容
     */

    private String goodsprice;
    private String coverimagecode;
    /**
     * brandcode is a code string held as given, for example 001326 in the sample. Its leading
     * zeros survive because it is not stored as an int.
     */
    private String brandcode;
    private String goodstitle;
    private String barcode;
    private String goodssummary;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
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

    public String getBrandcode() {
        return brandcode;
    }

    public void setBrandcode(String brandcode) {
        this.brandcode = brandcode;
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
