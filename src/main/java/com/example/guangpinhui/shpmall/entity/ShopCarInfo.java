/*
 * Groups a shopping cart: its line items in shoppingcartList, the limitsmallmoneyInfo order amount
 * data and a list of Givelist gift entries. The three parts are set independently and lists are
 * returned as stored, so each needs a null check before iterating.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class ShopCarInfo {

    /**
     * shoppingcartList  购物车
     */
    private List<shoppingCartList> shoppingcartList;

    /**
     * limitsmallmoney  下单金额
     */
    private limitsmallmoneyInfo limitsmallmoney;

    /**
     * givelist  赠送列表
     */
    private List<Givelist> givelist;


    public List<shoppingCartList> getShoppingcartList() {
        return shoppingcartList;
    }

    public void setShoppingcartList(List<shoppingCartList> shoppingcartList) {
        this.shoppingcartList = shoppingcartList;
    }

    public limitsmallmoneyInfo getLimitsmallmoney() {
        return limitsmallmoney;
    }

    public void setLimitsmallmoney(limitsmallmoneyInfo limitsmallmoney) {
        this.limitsmallmoney = limitsmallmoney;
    }

    public List<Givelist> getGivelist() {
        return givelist;
    }

    public void setGivelist(List<Givelist> givelist) {
        this.givelist = givelist;
    }
}
