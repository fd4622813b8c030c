/*
 * Holds three shop rating values as Integer objects rather than int. Each is null until set, and
 * unboxing a null one into an int throws NullPointerException.
 */
package com.example.guangpinhui.shpmall.entity;

public class ShopComment {

    /**
     * commontmatch 描述相符
     */
    private Integer commontmatch;

    /**
     * commontsend 卖家服务
     */
    private Integer commontsend;


    /**
     * This third rating follows the same rule as the other two: it is an Integer and stays null
     * until its setter is called.
     */
    private Integer commontservice;

    public Integer getCommontservice() {
        return commontservice;
    }

    public void setCommontservice(Integer commontservice) {
        this.commontservice = commontservice;
    }

    public Integer getCommontmatch() {
        return commontmatch;
    }

    public void setCommontmatch(Integer commontmatch) {
        this.commontmatch = commontmatch;
    }

    public Integer getCommontsend() {
        return commontsend;
    }

    public void setCommontsend(Integer commontsend) {
        this.commontsend = commontsend;
    }



}
