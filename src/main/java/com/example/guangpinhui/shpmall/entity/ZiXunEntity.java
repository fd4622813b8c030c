/*
 * Wraps one page of article results: the int paging figures totalpage, currents and totalrows,
 * next to the data list of ZiXunData items. The fields are independent, so nothing checks that
 * currents lies within 1 to totalpage or that the size of data matches totalrows. data stays null
 * when unset.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class ZiXunEntity {

    /**
     * totalpage : 1
     * currents : 1
     * totalrows : 1
     */

    private int totalpage;
    private int currents;
    private int totalrows;
    private List<ZiXunData> data;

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

    public List<ZiXunData> getData() {
        return data;
    }

    public void setData(List<ZiXunData> data) {
        this.data = data;
    }
}
