/*
 * Mutable holder for one article item with its counters, per-user state strings and an attached
 * comment list. Every field is set and read on its own through a getter and setter, so nothing
 * keeps related values in step: commentnum is not recomputed when commentlist changes, and likenum
 * is not touched by setLikestate. Apart from commentlist, every value is a string except likenum
 * and commentnum, which are int.
 */
package com.example.guangpinhui.shpmall.entity;

import java.util.List;

public class ZiXunData {

    /**
     * articletitle : 7华硕大电池手机
     * publishdate : 2017-07-25 00:00:00
     * titleimagename : sp02.jpg
     * views : 8888
     * articletypecode : 002199
     * commentnum : 29
     * enabled : 1
     * orderindex : 30317
     * ordertime : 2017-09-13 13:50:29
     * barcode : 1
     */

    private String articletitle;
    private String publishdate;
    private String titleimagename;
    private String titleimageurl;
    /**
     * views is a string, as in the sample 8888. Adding to it means parsing it first, and comparing
     * views as strings puts 999 after 8888.
     */
    private String views;
    private String articletypecode;
    /**
     * likenum and commentnum are primitive ints, so an absent value reads as 0 rather than null,
     * and a caller cannot tell an unset count from a real zero.
     */
    private int likenum;
    private int commentnum;
    private String author;
    private String enabled;
    private String orderindex;
    /**
     * ordertime is a string in a year-month-day hour:minute:second layout in the sample. Such
     * strings sort in time order only while every value keeps that exact zero-padded form.
     */
    private String ordertime;
    private String barcode;

    /**
     * commentlist stays null until setCommentlist is called. The setter stores the passed list
     * reference itself, so later changes the caller makes to that list show through
     * getCommentlist.
     */
    private List<JobCommentlist> commentlist;

    public String getCommitadmincode() {
        return commitadmincode;
    }

    public void setCommitadmincode(String commitadmincode) {
        this.commitadmincode = commitadmincode;
    }

    private String commitadmincode;
    /**
     * attentionstate, likestate and collectstate are opaque strings; nothing in this class
     * restricts or interprets their values.
     */
    private String attentionstate;

    public int getLikenum() {
        return likenum;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }



    public String getLikestate() {
        return likestate;
    }

    public void setLikestate(String likestate) {
        this.likestate = likestate;
    }

    private String likestate;

    public String getCollectstate() {
        return collectstate;
    }

    public void setCollectstate(String collectstate) {
        this.collectstate = collectstate;
    }

    private String collectstate;

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getOrderindex() {
        return orderindex;
    }

    public void setOrderindex(String orderindex) {
        this.orderindex = orderindex;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public String getAttentionstate() {
        return attentionstate;
    }

    public void setAttentionstate(String attentionstate) {
        this.attentionstate = attentionstate;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getArticletypecode() {
        return articletypecode;
    }

    public void setArticletypecode(String articletypecode) {
        this.articletypecode = articletypecode;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitleimageurl() {
        return titleimageurl;
    }

    public void setTitleimageurl(String titleimageurl) {
        this.titleimageurl = titleimageurl;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }


    public String getTitleimagename() {
        return titleimagename;
    }

    public void setTitleimagename(String titleimagename) {
        this.titleimagename = titleimagename;
    }

    public String getArticletitle() {
        return articletitle;
    }

    public void setArticletitle(String articletitle) {
        this.articletitle = articletitle;
    }

    public List<JobCommentlist> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(List<JobCommentlist> commentlist) {
        this.commentlist = commentlist;
    }

}
