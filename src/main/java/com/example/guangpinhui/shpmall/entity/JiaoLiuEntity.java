/*
 * One page of JiaoLiuData items, with int counters for total pages, current page and total rows.
 * It has the same shape as ErShouEntity and JobHuntingEntity.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class JiaoLiuEntity {

    private int totalpage;
    private int currents;
    private int totalrows;
    /**
     * Null until setData is called, while the three counters default to 0, so a caller should
     * treat null as no items.
     */
    private List<JiaoLiuData> data;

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

    public List<JiaoLiuData> getData() {
        return data;
    }

    public void setData(List<JiaoLiuData> data) {
        this.data = data;
    }

}
