/*
 * Aggregates everything shown for one product: barcode and goodscode, brand name, property and
 * package lists, a text entity, all comments, a picture list, base data, the owning shop with its
 * ratings and product count, the ShopHX account data, and an isact flag. Each part has its own
 * getter and setter and is set independently, so callers must expect null for any object or list
 * that was not populated. Lists are returned as the stored objects, not copies.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class ProductDetailInfo {

    /**
     * barcode
     */
    private String barcode;

    /**
     * 产品属性
     */
    private List<ListWithPropertyInfo> barcodeForListWithProperty;

    /**
     * 包装列表
     */
    private List<ListWithPackageInfo> barcodeForListWithPackage;

    /**
     * 实体信息
     */
    private WithTextInfo barcodeForEntityWithText;

    /**
     * 全部评论
     */
    private CommontListInfo allcommontlist;

    /**
     * 图片列表
     */
    private List<PictureInfo> barcodeForListWithPicture;


    private BaseInfo base;

    /**
     * brandname 品牌名称
     */
    private String brandname;

    /**
     * goodscode
     */
    private String  goodscode;

    /**
     * Shop that sells the product. shopComment and shopgoodsnum are kept as separate fields, so
     * they can be set without a ShopInfo.
     */
    private ShopInfo shop;

    private ShopComment shopComment;

    /**
     * A primitive int, so it reads 0 rather than null when never set, unlike every other field in
     * this class.
     */
    private int  shopgoodsnum;

    /**
     * 环信信息
     */
    private ShopHX shophx;

    /**
     * isact  0  1
     */
    private String isact;

    /**
     *isact
     */
    public String getIsact() {
        // Returns the flag as text. The field comment lists 0 and 1, but any string can be stored,
        // so compare with equals rather than assuming only those two values.
        return isact;
    }

    public void setIsact(String isact) {
        this.isact = isact;
    }

    public ShopHX getShophx() {
        return shophx;
    }

    public void setShophx(ShopHX shophx) {
        this.shophx = shophx;
    }

    public int getShopgoodsnum() {
        return shopgoodsnum;
    }

    public void setShopgoodsnum(int shopgoodsnum) {
        this.shopgoodsnum = shopgoodsnum;
    }

    public ShopComment getShopComment() {
        return shopComment;
    }

    public void setShopComment(ShopComment shopComment) {
        this.shopComment = shopComment;
    }

    public ShopInfo getShop() {
        return shop;
    }

    public void setShop(ShopInfo shop) {
        this.shop = shop;
    }

    public String getGoodscode() {
        return goodscode;
    }

    public void setGoodscode(String goodscode) {
        this.goodscode = goodscode;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public BaseInfo getBase() {
        return base;
    }

    public void setBase(BaseInfo base) {
        this.base = base;
    }

    /**
     * Returns the stored picture list; each PictureInfo carries a file type code and a file code.
     */
    public List<PictureInfo> getBarcodeForListWithPicture() {
        return barcodeForListWithPicture;
    }

    public void setBarcodeForListWithPicture(List<PictureInfo> barcodeForListWithPicture) {
        this.barcodeForListWithPicture = barcodeForListWithPicture;
    }

    public CommontListInfo getAllcommontlist() {
        return allcommontlist;
    }

    public void setAllcommontlist(CommontListInfo allcommontlist) {
        this.allcommontlist = allcommontlist;
    }

    public WithTextInfo getBarcodeForEntityWithText() {
        return barcodeForEntityWithText;
    }

    public void setBarcodeForEntityWithText(WithTextInfo barcodeForEntityWithText) {
        this.barcodeForEntityWithText = barcodeForEntityWithText;
    }

    public List<ListWithPropertyInfo> getBarcodeForListWithProperty() {
        return barcodeForListWithProperty;
    }

    public void setBarcodeForListWithProperty(List<ListWithPropertyInfo> barcodeForListWithProperty) {
        this.barcodeForListWithProperty = barcodeForListWithProperty;
    }

    public List<ListWithPackageInfo> getBarcodeForListWithPackage() {
        return barcodeForListWithPackage;
    }

    public void setBarcodeForListWithPackage(List<ListWithPackageInfo> barcodeForListWithPackage) {
        this.barcodeForListWithPackage = barcodeForListWithPackage;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
