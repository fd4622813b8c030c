/*
 * Holds one menu entry: a codename, an image string and a pagecondition string. Each is read and
 * set through a getter and setter with no checks, and all three start null.
 */
package com.example.guangpinhui.shpmall.entity;

public class menulistInfo {
    private String codename;
    private String image;
    private String pagecondition;

    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPagecondition() {
        return pagecondition;
    }

    public void setPagecondition(String pagecondition) {
        this.pagecondition = pagecondition;
    }
}
