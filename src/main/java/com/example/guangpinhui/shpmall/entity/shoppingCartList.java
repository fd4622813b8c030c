/*
 * Mutable holder for one shopping cart line: goods identity and title, brand, shop, quantity,
 * stock, package, price and unit fields, plus a selection flag. Every field is independent and set
 * through its own setter, so nothing keeps quantity within stock, keeps prices in step with the
 * package, or ties the flag to any total. Every field except iscleck is a string and starts null;
 * iscleck is a boolean and starts false.
 */
package com.example.guangpinhui.shpmall.entity;

public class shoppingCartList {
    /**
     * actprice is kept as text, apart from costprice and packageprice; nothing here subtracts it
     * or picks which price applies.
     */
    private String actprice;  // 微议价的优惠
    private String barcode;
    private String brandname;
    private String buygiftdesc;
    private String goodscode;
    /**
     * goodsnum and inventorynum are strings, so checking a quantity against stock needs parsing:
     * compared as text, 9 is greater than 10.
     */
    private String goodsnum;
    private String goodstitle;
    private String goodsunitname;
    private String inventorynum;
    /**
     * packagecode, packagename and packageprice are set separately, so a caller that changes the
     * package has to update all three, since no method here does it.
     */
    private String packagecode;
    private String packagename;
    private String packageprice;
    private String goodsweight;  // 规格
    private String goodsbarcode;  // 商品多规格时的条形码
    private String commontscore;  // 评分的个数
    private String costprice;
    /**
     * orderindex is text, so sorting on it directly puts 10 before 9; parse it to get numeric
     * order.
     */
    private String orderindex;  // 排序
    /**
     * iscleck is the only primitive field, so a new instance reads false until setIscleck(true) is
     * called; its value is read back through iscleck().
     */
    private  boolean iscleck;    //选中与否
    /**
     * menbercode and exchangeintegral are opaque strings held as given; nothing here parses or
     * checks them.
     */
    private String menbercode;
    private String exchangeintegral;
    /**
     * goodsunitcode and goodsunitname are stored separately with no lookup between them, so
     * setting one leaves the other unchanged.
     */
    private String goodsunitcode;
    private String shopName;  // 店铺名字
    private String shopusercode;  // 商家usercode

    public String getShopusercode() {
        return shopusercode;
    }

    public void setShopusercode(String shopusercode) {
        this.shopusercode = shopusercode;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCoverimagecode() {
        return coverimagecode;
    }

    public void setCoverimagecode(String coverimagecode) {
        this.coverimagecode = coverimagecode;
    }

    public String getCommontscore() {
        return commontscore;
    }

    public void setCommontscore(String commontscore) {
        this.commontscore = commontscore;
    }

    /**
     * coverimagecode is declared here among the accessors, but it is an ordinary instance field
     * like the others and starts null.
     */
    private String coverimagecode;
    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getMenbercode() {
        return menbercode;
    }

    public void setMenbercode(String menbercode) {
        this.menbercode = menbercode;
    }

    public String getExchangeintegral() {
        return exchangeintegral;
    }

    public void setExchangeintegral(String exchangeintegral) {
        this.exchangeintegral = exchangeintegral;
    }

    public String getGoodsunitname() {
        return goodsunitname;
    }

    public void setGoodsunitname(String goodsunitname) {
        this.goodsunitname = goodsunitname;
    }

    public String getGoodscode() {
        return goodscode;
    }

    public void setGoodscode(String goodscode) {
        this.goodscode = goodscode;
    }

    public String getBuygiftdesc() {
        return buygiftdesc;
    }

    public void setBuygiftdesc(String buygiftdesc) {
        this.buygiftdesc = buygiftdesc;
    }

    public String getGoodsunitcode() {
        return goodsunitcode;
    }

    public void setGoodsunitcode(String goodsunitcode) {
        this.goodsunitcode = goodsunitcode;
    }

    public String getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(String goodsnum) {
        this.goodsnum = goodsnum;
    }

    public String getInventorynum() {
        return inventorynum;
    }

    public void setInventorynum(String inventorynum) {
        this.inventorynum = inventorynum;
    }

    public String getGoodsbarcode() {
        return goodsbarcode;
    }

    public void setGoodsbarcode(String goodsbarcode) {
        this.goodsbarcode = goodsbarcode;
    }

    public String getPackagecode() {
        return packagecode;
    }

    public void setPackagecode(String packagecode) {
        this.packagecode = packagecode;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getPackageprice() {
        return packageprice;
    }

    public void setPackageprice(String packageprice) {
        this.packageprice = packageprice;
    }

    public String getGoodstitle() {
        return goodstitle;
    }

    public void setGoodstitle(String goodstitle) {
        this.goodstitle = goodstitle;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getOrderindex() {
        return orderindex;
    }

    public void setOrderindex(String orderindex) {
        this.orderindex = orderindex;
    }

    public boolean iscleck() {
        return iscleck;
    }

    public void setIscleck(boolean iscleck) {
        this.iscleck = iscleck;
    }

    public String getActprice() {
        return actprice;
    }

    public void setActprice(String actprice) {
        this.actprice = actprice;
    }

    public String getGoodsweight() {
        return goodsweight;
    }

    public void setGoodsweight(String goodsweight) {
        this.goodsweight = goodsweight;
    }
}
