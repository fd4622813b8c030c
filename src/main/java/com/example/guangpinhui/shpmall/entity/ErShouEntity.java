/*
 * One page of results: three int counters for total pages, current page and total rows, plus the
 * list of ErShouData items on that page.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class ErShouEntity {

    /**
     * These ints default to 0 and data defaults to null. An instance that was never filled reports
     * zero pages and rows, and its data must be null-checked before iterating.
     */
    private int totalpage;
    private int currents;
    private int totalrows;
    private List<ErShouData> data;

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public int getCurrents() {
        return currents;
    }

    public void setCurrents(int currents) {
        this.currents = currents;
    }

    public int getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(int totalrows) {
        this.totalrows = totalrows;
    }

    public List<ErShouData> getData() {
        return data;
    }

    public void setData(List<ErShouData> data) {
        this.data = data;
    }


}
