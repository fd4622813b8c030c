/*
 * A cart entry: which member adds which goods, in which package, and how many. Each value is a
 * String set through its setter.
 */
package com.example.guangpinhui.shpmall.entity;

/**
 * Goods added to the cart.
 */
public class ShopCarEntity {

    /**
     * barcode 会员编号
     */
    private String barcode;

    /**
     * goodscode 商品编号
     */
    private String goodscode;

    /**
     * packagecode 规格编号
     */
    private String packagecode;

    /**
     * goodsbuynum 购买数量
     */
    private String goodsbuynum;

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

    public String getPackagecode() {
        return packagecode;
    }

    public void setPackagecode(String packagecode) {
        this.packagecode = packagecode;
    }

    public String getGoodsbuynum() {
        return goodsbuynum;
    }

    /**
     * The quantity is kept as text, so a count of 2 is stored as "2". Nothing here checks that it
     * is numeric or positive.
     */
    public void setGoodsbuynum(String goodsbuynum) {
        this.goodsbuynum = goodsbuynum;
    }
}
