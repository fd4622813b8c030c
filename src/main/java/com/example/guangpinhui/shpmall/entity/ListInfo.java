/*
 * A page of dataListInfo items identified by pagecode, with a total page count and a current page.
 * GoodTypeInfo holds one of these in its list field.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class ListInfo {
    /**
     * totalpage is an int but currents is a String. Comparing the current page with the total
     * requires parsing currents first, and a null or non-numeric value fails at that step.
     */
    private int totalpage;
    private String currents;
    private String pagecode;
    private List<dataListInfo> datalist;

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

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

    public List<dataListInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<dataListInfo> datalist) {
        this.datalist = datalist;
    }
}
