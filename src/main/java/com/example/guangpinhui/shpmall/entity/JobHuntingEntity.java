/*
 * One page of JobHuntingData items, with the totals and the current page held as ints.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class JobHuntingEntity {

    /**
     * All three counters are primitives that default to 0, so an unfilled page reports zero pages
     * and rows. Data stays null until set.
     */
    private int totalpage;
    private int currents;
    private int totalrows;
    private List<JobHuntingData> data;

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

    public List<JobHuntingData> getData() {
        return data;
    }

    public void setData(List<JobHuntingData> data) {
        this.data = data;
    }

}
