/*
 * Pairs a barcode with a list of ScsInfo spec entries. The list getter returns the stored list
 * itself, and both fields stay null until set.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class RDInfo {

    /**
     * barcode   规格
     */
    private String barcode;

    private List<ScsInfo> scs;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public List<ScsInfo> getScs() {
        return scs;
    }

    public void setScs(List<ScsInfo> scs) {
        this.scs = scs;
    }
}
