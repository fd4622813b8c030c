/*
 * Holds one product listing page's state: pagecode, current page number, search text, page style
 * code, a sort value, the aa and bb strings with the Aalist and Bblist lists, two barcode list
 * levels and a Listdata object. Each field has its own getter and setter and nothing links them,
 * so a String field and the list next to it can disagree. Unlike ShopListInfo, currents here is an
 * int and reads 0 when unset.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class SourceInfo {

    /**
     * pagecode
     */
    private String  pagecode;

    /**
     * currents
     */
    private int  currents;

    /**
     * blurtext
     */
    private String blurtext;


    /**
     * rsstylecode 页面样式
     */
    private String rsstylecode;

    /**
     * aalist  品牌列表
     */
    private String  aa;

    /**
     * Kept apart from the aa String above; setting the list does not change aa, and setting aa
     * does not change the list.
     */
    private List<Aalist> aalist;

    /*
    * bblist 类型列表
    */
    private String bb;

    private List<Bblist> bblist;

    /*
    * barcodeForListWithFirst 列表
    */
    private List<BarCodeForList> barcodeForListWithFirst;

    /**
     * barcodeForListWithSecond 列表
     */
    private List<BarCodeForListSecond> barcodeForListWithSecond;

    /**
     * A single Listdata object rather than a list; it is null until setList is called.
     */
    private Listdata list;

    public int getCurrents() {
        return currents;
    }

    public void setCurrents(int currents) {
        this.currents = currents;
    }

    public String getPagecode() {
        return pagecode;
    }

    public void setPagecode(String pagecode) {
        this.pagecode = pagecode;
    }

    public String getBlurtext() {
        return blurtext;
    }

    public void setBlurtext(String blurtext) {
        this.blurtext = blurtext;
    }

    public String getRsstylecode() {
        return rsstylecode;
    }

    public void setRsstylecode(String rsstylecode) {
        this.rsstylecode = rsstylecode;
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

    public List<BarCodeForList> getBarcodeForListWithFirst() {
        return barcodeForListWithFirst;
    }

    public void setBarcodeForListWithFirst(List<BarCodeForList> barcodeForListWithFirst) {
        this.barcodeForListWithFirst = barcodeForListWithFirst;
    }

    public List<Aalist> getAalist() {
        return aalist;
    }

    public void setAalist(List<Aalist> aalist) {
        this.aalist = aalist;
    }

    public List<Bblist> getBblist() {
        return bblist;
    }

    public void setBblist(List<Bblist> bblist) {
        this.bblist = bblist;
    }

    public List<BarCodeForListSecond> getBarcodeForListWithSecond() {
        return barcodeForListWithSecond;
    }

    public void setBarcodeForListWithSecond(List<BarCodeForListSecond> barcodeForListWithSecond) {
        this.barcodeForListWithSecond = barcodeForListWithSecond;
    }

    public Listdata getList() {
        return list;
    }

    public void setList(Listdata list) {
        this.list = list;
    }

    /**
     * sort is declared after its accessors at the end of the class. Its position has no effect,
     * since the field has no initializer.
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * sort  默认选中
     */
    private String sort;
}
