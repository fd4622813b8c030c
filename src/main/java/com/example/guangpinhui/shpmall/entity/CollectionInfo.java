/*
 * One page of CollectionInfoList items, with totalpage and currents kept as strings, unlike the
 * int paging in CollectEntity; callers must parse them, for example Integer.parseInt("3"), and
 * handle null.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class CollectionInfo {

    private String totalpage;
    private String currents;

    private List<CollectionInfoList> datalist;

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public String getCurrents() {
        return currents;
    }

    public void setCurrents(String currents) {
        this.currents = currents;
    }

    public List<CollectionInfoList> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<CollectionInfoList> datalist) {
        this.datalist = datalist;
    }
}
