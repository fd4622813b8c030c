/*
 * Holds one product shown with its package: codes, titles, prices and a cover image reference. All
 * are strings with plain getters and setters, and there is no validation or derived value.
 */
package com.example.guangpinhui.shpmall.entity;

public class GoodsList {
    private String packagecode;//套餐编码
    /**
     * actprice and goodsprice are separate text values. Nothing here computes one from the other
     * or checks that the promotion price is lower.
     */
    private String actprice; //促销价格
    private String coverimagecode;//商品封面图片
    private String goodscode;//商品编码
    private String goodstitle;//标题
    private String packagename;//套餐名称
    /**
     * Unlike its neighbours, this field has no inline note. It is an independent text value, and
     * no link to goodscode or barcode is enforced.
     */
    private String goodsnum;
    private String goodsprice;//商品价格
    /**
     * The inline labels on goodscode and barcode here are swapped compared with the labels
     * DataHotlist gives its barcode and goodsnum. Compare same-named fields across classes with
     * care.
     */
    private String barcode;//商品编号

    public String getPackagecode() {
        return packagecode;
    }

    public void setPackagecode(String packagecode) {
        this.packagecode = packagecode;
    }

    public String getActprice() {
        return actprice;
    }

    public void setActprice(String actprice) {
        this.actprice = actprice;
    }

    public String getCoverimagecode() {
        return coverimagecode;
    }

    public void setCoverimagecode(String coverimagecode) {
        this.coverimagecode = coverimagecode;
    }

    public String getGoodscode() {
        return goodscode;
    }

    public void setGoodscode(String goodscode) {
        this.goodscode = goodscode;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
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

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
