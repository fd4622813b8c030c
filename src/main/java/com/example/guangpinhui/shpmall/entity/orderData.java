/*
 * Wraps one page of orders: currents and totalpage as ints, plus the datalist of OrderDataList
 * entries. The sample shows page 1 of 17, and each entry there carries the same six keys as the
 * fields of messageInfo. The ints read 0 and the list reads null until they are set.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class orderData {



    /**
     * currents : 1
     * totalpage : 17
     * datalist : [{"barcode":"070ecf70abe042099ae83d277deb1516","goodsnum":"5","goodsmoney":"50.00","goodsprice":"10.00","orderbun":"1070520831213442","ordertime":"2018年07月05日 20:09"},{"barcode":"070ecf70abe042099ae83d277deb1516","goodsnum":"5","goodsmoney":"50.00","goodsprice":"10.00","orderbun":"1070520822511798","ordertime":"2018年07月05日 20:08"}]
     */

    private int currents;
    private int totalpage;
    private List<OrderDataList> datalist;

    public int getCurrents() {
        return currents;
    }

    public void setCurrents(int currents) {
        this.currents = currents;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public List<OrderDataList> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<OrderDataList> datalist) {
        this.datalist = datalist;
    }


}
