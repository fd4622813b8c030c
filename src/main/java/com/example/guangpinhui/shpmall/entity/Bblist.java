/*
 * Holds a barcode and codename pair, like Aalist; the sample barcode 001001011 is kept as a
 * string, so its leading zeros survive.
 */
package com.example.guangpinhui.shpmall.entity;

public class Bblist {
    /**
     * barcode : 001001011
     * codename : 衬衣袖品牌;
     */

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
