/*
 * Holds a barcode, a codename and a nested list of ScsInfo entries; it only stores these values,
 * so scs may be null, empty or shared with the caller.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class AssortmentInfo {

    private String barcode;
    private String codename;

    private List<ScsInfo> scs;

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

    public List<ScsInfo> getScs() {
        return scs;
    }

    public void setScs(List<ScsInfo> scs) {
        this.scs = scs;
    }
}
