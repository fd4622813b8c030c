/*
 * Holds one page of DataHotlist items together with a long residuetime and the paging values
 * totalpage and currents, which are kept as strings. No parsing or checks happen here, so callers
 * convert the paging text and handle null themselves.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class ActlistInfo {
    private long residuetime;
    private String totalpage;
    private String currents;
    private List<DataHotlist> datalist;

    public long getResiduetime() {
        return residuetime;
    }

    public void setResiduetime(long residuetime) {
        this.residuetime = residuetime;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public String getCurrents() {
        return currents;
    }

    public void setCurrents(String currents) {
        this.currents = currents;
    }

    public List<DataHotlist> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<DataHotlist> datalist) {
        this.datalist = datalist;
    }
}
