/*
 * Has the same two string fields as BarCodeForList but is a distinct type, so the two are not
 * interchangeable.
 */
package com.example.guangpinhui.shpmall.entity;

public class BarCodeForListSecond {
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
