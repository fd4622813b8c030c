/*
 * Pairs a barcode string with a list of ScsInfo items; both start null, and the setter keeps the
 * given list reference.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class brandServiceInfo {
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
