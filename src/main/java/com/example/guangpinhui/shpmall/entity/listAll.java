/*
 * Wraps the datalist of listAlldatalist items; the list starts null, and the setter stores the
 * given reference.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class listAll {

    private List<listAlldatalist> datalist;


    public List<listAlldatalist> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<listAlldatalist> datalist) {
        this.datalist = datalist;
    }




}
