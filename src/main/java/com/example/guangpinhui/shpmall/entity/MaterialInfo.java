/*
 * Holds a barcode and a list of ScsInfo items. HomeInfo stores one of these in its material field.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class MaterialInfo {
    private String barcode;
    /**
     * Null until setScs is called.
     */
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
