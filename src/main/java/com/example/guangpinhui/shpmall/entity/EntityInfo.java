/*
 * Describes one merchant entry with text fields for a count, names, head image, barcode and main
 * business, plus a boolean selection flag. The accessors only store and return values.
 */
package com.example.guangpinhui.shpmall.entity;

public class EntityInfo {


    /**
     * The count is kept as text and must be parsed before any arithmetic.
     */
    private String collectionNum;//收藏个数
    private String name;//商户名称
    private String shopHead;//商户头像
    private String shopbarcode;//商户条码
    private String shopName;//商铺名称
    private String mainbusiness;//主营行业
    /**
     * A primitive boolean, so a new instance starts as false (not selected) until setIscleck(true)
     * is called.
     */
    private boolean iscleck;//true代表选中

    /**
     * Returns the flag stored by setIscleck. The method name matches the field exactly, so callers
     * use iscleck() and not isIscleck() or getIscleck().
     */
    public boolean iscleck() {
        return iscleck;
    }

    public void setIscleck(boolean iscleck) {
        this.iscleck = iscleck;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopHead() {
        return shopHead;
    }

    public void setShopHead(String shopHead) {
        this.shopHead = shopHead;
    }

    public String getShopbarcode() {
        return shopbarcode;
    }

    public void setShopbarcode(String shopbarcode) {
        this.shopbarcode = shopbarcode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getMainbusiness() {
        return mainbusiness;
    }

    public void setMainbusiness(String mainbusiness) {
        this.mainbusiness = mainbusiness;
    }

}
