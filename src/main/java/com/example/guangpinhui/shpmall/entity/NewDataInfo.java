/*
 * Holds one news article entry as six text fields: title image, title, publish date, view count,
 * source name and barcode. Each field is read and written through its own getter and setter, with
 * no checks or conversion.
 */
package com.example.guangpinhui.shpmall.entity;

public class NewDataInfo {

    //标题图
    private String titleimageurl;

    //新闻标题
    private String articletitle;

    //时间
    private String  publishdate;

    //浏览数量
    private String views;

    //来源
    private String articletypename;

    //文章barcode
    private String barcode;


    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getArticletypename() {
        return articletypename;
    }

    public void setArticletypename(String articletypename) {
        this.articletypename = articletypename;
    }

    public String getTitleimageurl() {
        return titleimageurl;
    }

    public void setTitleimageurl(String titleimageurl) {
        this.titleimageurl = titleimageurl;
    }

    public String getArticletitle() {
        return articletitle;
    }

    public void setArticletitle(String articletitle) {
        this.articletitle = articletitle;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
