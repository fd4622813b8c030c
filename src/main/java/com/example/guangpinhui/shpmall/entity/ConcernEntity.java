/*
 * One page of ConcernData entries with int paging fields totalpage, currents and totalrows, which
 * default to 0 until set; the data list stays null until setData is called, so check it before
 * iterating.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class ConcernEntity {

    private int totalpage;
    private int currents;
    private int totalrows;

    private List<ConcernData> data;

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

    public List<ConcernData> getData() {
        return data;
    }

    public void setData(List<ConcernData> data) {
        this.data = data;
    }


}
