/*
 * Wraps the list of news entries that NewListInfo carries; the getter returns the stored list
 * itself, not a copy.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class NewList {


    private List<NewDataInfo> datalist;

    public List<NewDataInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<NewDataInfo> datalist) {
        this.datalist = datalist;
    }
}
