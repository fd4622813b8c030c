/*
 * Holds one page of shop results: the ShopDataList entries, the current page, the total page count
 * and a pagecode.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class ShopListInfo {

    /**
     * datalist  商品列表
     */
    private List<ShopDataList> datalist;

    /**
     *  currents 当前页
     */
    private String currents;

    /**
     * totalpage 总页数
     */
    private int totalpage;

    /**
     * pagecode
     */
    private String pagecode;

    public String getCurrents() {
        return currents;
    }

    public void setCurrents(String currents) {
        this.currents = currents;
    }

    public String getPagecode() {
        return pagecode;
    }

    public void setPagecode(String pagecode) {
        this.pagecode = pagecode;
    }

    /**
     * totalpage is an int and reads 0 when unset, while currents is a String. Comparing them, for
     * example current "2" against 5 pages, needs Integer.parseInt on currents first.
     */
    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public List<ShopDataList> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<ShopDataList> datalist) {
        this.datalist = datalist;
    }
}
