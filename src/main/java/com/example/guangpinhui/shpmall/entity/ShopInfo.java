/*
 * Holds a shop's summary: name, head image, collection count, usercode and main business text;
 * ProductDetailInfo refers to it as its shop field. Every value is a String, including
 * collectionNum, so a count like "15" must be parsed before arithmetic.
 */
package com.example.guangpinhui.shpmall.entity;

public class ShopInfo {

    /**
     * shopname  店铺名称
     */
    private String shopName;

    /**
     * shopHead 店铺头像
     */
    private String shopHead;

    /**
     *  collectionNum 收藏数量
     */
    private String collectionNum;

    /**
     * usercode
     */
    private String usercode;

    /**
     * mainbusiness 支持的商品
     */
    private String mainbusiness;


    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getMainbusiness() {
        return mainbusiness;
    }

    public void setMainbusiness(String mainbusiness) {
        this.mainbusiness = mainbusiness;
    }


    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * usercode is stored with no link to the other fields; nothing here checks that it matches
     * shopName.
     */
    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getShopHead() {
        return shopHead;
    }

    public void setShopHead(String shopHead) {
        this.shopHead = shopHead;
    }
}
