/*
 * Wraps only a list of ListSaleDatalist items, which stays null until setDatalist is called.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class ListSale {
    private List<ListSaleDatalist> datalist;

    public List<ListSaleDatalist> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<ListSaleDatalist> datalist) {
        this.datalist = datalist;
    }
}
