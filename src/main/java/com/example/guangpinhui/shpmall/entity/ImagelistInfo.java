/*
 * Holds one image entry as strings: a barcode, an enabled flag and a picture reference.
 */
package com.example.guangpinhui.shpmall.entity;

public class ImagelistInfo {


    /**
     * barcode : MPID1J72PL3BI
     * enabled : 1
     * pictureurl : orrgha828601uw
     */

    private String barcode;
    /**
     * Text, not a boolean. Callers compare it against whatever string values the data uses.
     */
    private String enabled;

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public void setPictureurl(String pictureurl) {
        this.pictureurl = pictureurl;
    }

    /**
     * Declared after the accessors. A field's position in a Java class does not change behaviour.
     */
    private String pictureurl;
}
