/*
 * Describes one spec entry for a product: barcode, brand, color, material, size, field, name,
 * price, picture, enabled flag and px. All eleven fields are Strings kept exactly as set, with no
 * validation between them.
 */
package com.example.guangpinhui.shpmall.entity;

public class ScsInfo {

    /**
     * barcode  条码
     */
    private String barcode;

    /**
     * brandcode
     */
    private String brandcode;

    /***
     * colorcode 颜色
     */
    private String colorcode;

    /**
     * codename  尺寸
     */
    private String codename;

    /**
     * enabled
     */
    private String enabled;

    /*
    * fieldcode 类别
     */
    private String fieldcode;

    /**
     * materialcode材料细码
     */
    private String materialcode;

    /**
     * pic
     */
    private String pic;

    /**
     * pricecode 价格
     */
    private String pricecode;

    /**
     * px
     */
    private String px;

    /**
     * sizecode 尺寸码
     */
    private String sizecode;

    /**
     * pic is a plain String; nothing here loads or checks the picture it refers to.
     */
    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * pricecode is stored as text, so any numeric use needs parsing by the caller.
     */
    public String getPricecode() {
        return pricecode;
    }

    public void setPricecode(String pricecode) {
        this.pricecode = pricecode;
    }

    public String getColorcode() {
        return colorcode;
    }

    public void setColorcode(String colorcode) {
        this.colorcode = colorcode;
    }

    public String getMaterialcode() {
        return materialcode;
    }

    public void setMaterialcode(String materialcode) {
        this.materialcode = materialcode;
    }

    /**
     * sizecode and codename are separate fields; setting one does not fill the other.
     */
    public String getSizecode() {
        return sizecode;
    }

    public void setSizecode(String sizecode) {
        this.sizecode = sizecode;
    }



    public String getBrandcode() {
        return brandcode;
    }

    public void setBrandcode(String brandcode) {
        this.brandcode = brandcode;
    }

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }
    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * enabled is text rather than a boolean, so callers must compare its string value. Null means
     * it was never set.
     */
    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getFieldcode() {
        return fieldcode;
    }

    public void setFieldcode(String fieldcode) {
        this.fieldcode = fieldcode;
    }

    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }
}
