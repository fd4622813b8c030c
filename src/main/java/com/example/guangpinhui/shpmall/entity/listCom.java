/*
 * Wraps the datalist of listComDatalist items; the list starts null, and the setter stores the
 * given reference.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class listCom {

    private List<listComDatalist> datalist;

    public List<listComDatalist> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<listComDatalist> datalist) {
        this.datalist = datalist;
    }
}
