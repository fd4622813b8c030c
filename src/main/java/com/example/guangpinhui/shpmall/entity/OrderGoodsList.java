/*
 * Describes one product line inside an order detail: product code, cover image code, title,
 * barcode, packaging name, quantity and two prices. goodsprice and actprice are stored side by
 * side as Strings, so the caller decides which one a total is based on.
 */
package com.example.guangpinhui.shpmall.entity;

public class OrderGoodsList {
    /**
     * 产品Code
     */
    private String goodscode;

    /**
     * coverImageCode图片
     */
    private String coverimagecode;

    /**
     * goodsnum  数量
     */
    private String goodsnum;

    /**
     * goodstitle   标题
     */
    private String goodstitle;

    /**
     * barcode  条码
     */
    private String barcode;

    /**
     * goodsprice  价格
     */
    private String goodsprice;

    /**
     * 包装规格 packagename
     */
    private String packagename;

    /*
    实际价格
    */
    private String actprice;


    /**
     * actprice is independent of goodsprice. Setting one never updates the other, and both may be
     * null when not set.
     */
    public String getActprice() {
        return actprice;
    }

    public void setActprice(String actprice) {
        this.actprice = actprice;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }


    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    /**
     * Holds an image code, not an image; turning it into something displayable happens outside
     * this class.
     */
    public String getCoverimagecode() {
        return coverimagecode;
    }

    public void setCoverimagecode(String coverimagecode) {
        this.coverimagecode = coverimagecode;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getGoodscode() {
        return goodscode;
    }

    public void setGoodscode(String goodscode) {
        this.goodscode = goodscode;
    }
}
