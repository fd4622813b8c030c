/*
 * Mutable holder for one unit record used by the address lookup. It has seven string fields, each
 * read and written through a plain getter and setter pair with no checks or conversion. Any field
 * that is never set stays null.
 */
package com.example.guangpinhui.shpmall.entity;

/**
 * 获取地址
 */
public class UnitsEntity {
    /**
     * fathercode : 000000000000000000
     * unitname : 中国
     * unitpointx : 0
     * unitpointy : 0
     */
    private String fathercode;
    private String unitname;

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getUnitphone() {
        return unitphone;
    }

    public void setUnitphone(String unitphone) {
        this.unitphone = unitphone;
    }

    private String unitphone;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    private String barcode;
    public String getFieldcode() {
        return fieldcode;
    }

    public void setFieldcode(String fieldcode) {
        this.fieldcode = fieldcode;
    }

    private String fieldcode;
    /**
     * unitpointx and unitpointy are kept as strings, like the sample value 0, so a caller that
     * needs numbers must parse them and handle null or non-numeric text.
     */
    private String unitpointx;
    private String unitpointy;

    /**
     * fathercode is stored exactly as given; nothing in this class links one record to another
     * with a matching code.
     */
    public String getFathercode() {
        return fathercode;
    }

    public void setFathercode(String fathercode) {
        this.fathercode = fathercode;
    }

    public String getUnitpointx() {
        return unitpointx;
    }

    public void setUnitpointx(String unitpointx) {
        this.unitpointx = unitpointx;
    }

    public String getUnitpointy() {
        return unitpointy;
    }

    public void setUnitpointy(String unitpointy) {
        this.unitpointy = unitpointy;
    }
}
