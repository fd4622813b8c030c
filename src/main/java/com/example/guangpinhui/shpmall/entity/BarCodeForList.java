/*
 * Plain holder for a barcode and its codename, both strings; no validation is done, so either may
 * be null.
 */
package com.example.guangpinhui.shpmall.entity;

public class BarCodeForList {
    private String barcode;
    private String codename;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }
}
