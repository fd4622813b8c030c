/*
 * One page of Collectdata results with integer paging fields totalpage, currents and totalrows.
 * Unlike the string-based paging in other holders here, these default to 0 until set, and data
 * stays null until setData runs.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class CollectEntity {

    private int totalpage;
    private int currents;
    private int totalrows;

    private List<Collectdata> data;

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

    public List<Collectdata> getData() {
        return data;
    }

    public void setData(List<Collectdata> data) {
        this.data = data;
    }

}
