/*
 * Holds a barcode and a settingcontent string, each behind a getter and setter. settingcontent is
 * kept as raw text, so callers must parse any value inside it.
 */
package com.example.guangpinhui.shpmall.entity;

public class limitsmallmoneyInfo {
    private String barcode;
    private String settingcontent;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSettingcontent() {
        return settingcontent;
    }

    public void setSettingcontent(String settingcontent) {
        this.settingcontent = settingcontent;
    }
}
