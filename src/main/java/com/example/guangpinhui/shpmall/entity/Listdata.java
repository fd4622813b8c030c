/*
 * A page of DataListArrayInfo items with int counters for current page, total rows and total
 * pages. It also has text fields for style and type codes, sort, blur text and page code.
 * Everything is stored and returned as-is, with no paging arithmetic.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class Listdata {

    /**
     * An int here, unlike ListInfo where currents is a String, so code copying between the two
     * must convert.
     */
    private int currents;
    private List<DataListArrayInfo> datalist;

    private String rsstylecode;
    private String rstypecode;
    /**
     * The sort value is only text. This class never reorders datalist itself.
     */
    private String sort;
    private int totalrows;//所有的数量
    private String pagecode;
    private String aa;
    private String bb;
    /**
     * This field and currents both default to 0, so an unfilled instance already has currents
     * equal to totalpage.
     */
    private int totalpage;//最后页面
    private String blurtext;

    public int getCurrents() {
        return currents;
    }

    public void setCurrents(int currents) {
        this.currents = currents;
    }

    public String getRsstylecode() {
        return rsstylecode;
    }

    public void setRsstylecode(String rsstylecode) {
        this.rsstylecode = rsstylecode;
    }

    public String getRstypecode() {
        return rstypecode;
    }

    public void setRstypecode(String rstypecode) {
        this.rstypecode = rstypecode;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getTotalrows() {
        return totalrows;
    }

    public void setTotalrows(int totalrows) {
        this.totalrows = totalrows;
    }

    public String getPagecode() {
        return pagecode;
    }

    public void setPagecode(String pagecode) {
        this.pagecode = pagecode;
    }

    public String getAa() {
        return aa;
    }

    public void setAa(String aa) {
        this.aa = aa;
    }

    public String getBb() {
        return bb;
    }

    public void setBb(String bb) {
        this.bb = bb;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public String getBlurtext() {
        return blurtext;
    }

    public void setBlurtext(String blurtext) {
        this.blurtext = blurtext;
    }

    public List<DataListArrayInfo> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<DataListArrayInfo> datalist) {
        this.datalist = datalist;
    }
}
