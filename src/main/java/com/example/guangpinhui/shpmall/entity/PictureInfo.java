/*
 * Pairs a file type code with a file code for one product picture. ProductDetailInfo keeps a list
 * of these, and both values are stored as given.
 */
package com.example.guangpinhui.shpmall.entity;

public class PictureInfo {

    /**
     * filetypecode  filecode
     */
    private String filetypecode;

    private String filecode;

    public String getFilecode() {
        return filecode;
    }

    public void setFilecode(String filecode) {
        this.filecode = filecode;
    }

    public String getFiletypecode() {
        return filetypecode;
    }

    public void setFiletypecode(String filetypecode) {
        this.filetypecode = filetypecode;
    }
}
