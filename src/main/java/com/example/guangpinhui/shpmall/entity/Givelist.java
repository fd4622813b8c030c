/*
 * Describes one spend-and-get promotion rule in six text fields. The field names match the keys of
 * the sample record in the comment above.
 */
package com.example.guangpinhui.shpmall.entity;

public class Givelist {
//    {"linemoney":"500","givemoney":"60","unitname":"元","shortname":"送","barcode":"SQQ6J77BQNPSO","policyname":"满500元送60元"}

    private String linemoney;//满字后面的金额
    /**
     * This amount and linemoney are both strings, so computing a reduced total means parsing them.
     * Nothing here checks that givemoney is below linemoney.
     */
    private String givemoney;//得到得金额
    private String unitname;//金额单位
    /**
     * Despite its note, this is a String, not a boolean, so callers decide which text value means
     * the word is shown.
     */
    private String shortname;//是否展示送字
    private String barcode;//条码
    private String policyname;//政策标题

    public String getLinemoney() {
        return linemoney;
    }

    public void setLinemoney(String linemoney) {
        this.linemoney = linemoney;
    }

    public String getGivemoney() {
        return givemoney;
    }

    public void setGivemoney(String givemoney) {
        this.givemoney = givemoney;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getPolicyname() {
        return policyname;
    }

    public void setPolicyname(String policyname) {
        this.policyname = policyname;
    }
}
