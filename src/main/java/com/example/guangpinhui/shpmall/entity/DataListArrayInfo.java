/*
 * Holds one listing item as strings with plain getters and setters: two counts, a barcode, a cover
 * image reference, a title and a description. Listdata keeps a list of these in its datalist
 * field.
 */
package com.example.guangpinhui.shpmall.entity;

public class DataListArrayInfo {
    /**
     * This count and downloadnum are text, so they must be parsed before use as numbers.
     */
    private String collectionnum;//收藏数量
    private String barcode;//条码
    private String downloadnum;//下载数量
    private String coverimagecode;//封面图片
    /**
     * rstitle and rsdesc stay null until set, so display code must allow for a missing title or
     * description.
     */
    private String rstitle;//标题
    private String rsdesc;//简介

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCollectionnum() {
        return collectionnum;
    }

    public void setCollectionnum(String collectionnum) {
        this.collectionnum = collectionnum;
    }

    public String getDownloadnum() {
        return downloadnum;
    }

    public void setDownloadnum(String downloadnum) {
        this.downloadnum = downloadnum;
    }

    public String getCoverimagecode() {
        return coverimagecode;
    }

    public void setCoverimagecode(String coverimagecode) {
        this.coverimagecode = coverimagecode;
    }

    public String getRstitle() {
        return rstitle;
    }

    public void setRstitle(String rstitle) {
        this.rstitle = rstitle;
    }

    public String getRsdesc() {
        return rsdesc;
    }

    public void setRsdesc(String rsdesc) {
        this.rsdesc = rsdesc;
    }
}
