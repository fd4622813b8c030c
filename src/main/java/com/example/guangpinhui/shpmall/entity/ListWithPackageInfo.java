/*
 * One package option for a product: name, barcode, product code, four price fields and a stock
 * count, all strings with getters and setters. Its field names match the keys of the item sample
 * in GoodTypeInfo's comment.
 */
package com.example.guangpinhui.shpmall.entity;

public class ListWithPackageInfo {
    private String packagename;//名字
    private String barcode;//条码
    private String originalprice;//原价
    private String goodscode;//商品编号
    private String actprice;//促销价格
    private String costprice;//现价
    /**
     * The quantity is text, so checking stock against an order amount needs parsing. This class
     * does no bounds check.
     */
    private String inventorynum;//数量
    /**
     * Four prices (original, promotion, current and package) sit side by side. None is derived
     * from another, so setting one leaves the others unchanged.
     */
    private String packageprice;//套餐价格

    public String getActprice() {
        return actprice;
    }

    public void setActprice(String actprice) {
        this.actprice = actprice;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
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

    public String getInventorynum() {
        return inventorynum;
    }

    public void setInventorynum(String inventorynum) {
        this.inventorynum = inventorynum;
    }

    public String getPackageprice() {
        return packageprice;
    }

    public void setPackageprice(String packageprice) {
        this.packageprice = packageprice;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }
}
