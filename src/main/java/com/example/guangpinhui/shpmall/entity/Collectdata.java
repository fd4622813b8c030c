/*
 * Flat holder for one Collectdata entry whose fields span several kinds of content at once, with
 * names for products, jobs, contact details, images and text. Every field is a String with no
 * default, so fields that do not apply to a given entry stay null. There is no logic; each getter
 * returns exactly what its setter stored, and callers must parse numeric or date text themselves.
 */
package com.example.guangpinhui.shpmall.entity;

/**
 * Used as the element type of CollectEntity's data list, so one instance holds one row of a page.
 */
public class Collectdata  {

    /**
     * collectstate and state are two distinct strings; nothing here links them, so each is updated
     * on its own.
     */
    private String collectstate;
    private String state;
    /**
     * facecode, image, pic and titleimageurl are four independent strings; setting one never fills
     * another.
     */
    private String facecode;
    /**
     * releasetime is kept as raw text; no date parsing or format check happens here.
     */
    private String releasetime;
    private String titleimageurl;
    private String extent;
    private String barcode;
    private String phone;
    private String title;
    private String type;
    private String contact;
    /**
     * enabled is stored as text rather than a boolean, so checks must compare strings and allow
     * for null.
     */
    private String enabled;
    private String image;
    private String remark;
    private String salarylevel;
    private String menbercode;
    private String productname;
    private String post;
    private String pic;
    private String nickname;
    private String content;
    /**
     * productprice is text; the caller parses it and must expect null or non-numeric values.
     */
    private String productprice;
    /**
     * circlecode has no relation to barcode in this class; both are independent strings.
     */
    private String circlecode;
    private String workaddress;
    private String isuser;
    /**
     * layout is the last field and, like the rest, stays null until its setter runs.
     */
    private String layout;

    public String getCollectstate() {
        return collectstate;
    }

    public void setCollectstate(String collectstate) {
        this.collectstate = collectstate;
    }



    /**
     * getPhone returns the stored reference as is; an entry with no phone set returns null.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getCirclecode() {
        return circlecode;
    }

    public void setCirclecode(String circlecode) {
        this.circlecode = circlecode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }



    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }




    public String getIsuser() {
        return isuser;
    }

    public void setIsuser(String isuser) {
        this.isuser = isuser;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getExtent() {
        return extent;
    }

    public void setExtent(String extent) {
        this.extent = extent;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }


    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }



    /**
     * getBarcode returns whatever string was set, so an unset entry yields null rather than an
     * empty string.
     */
    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public String getMenbercode() {
        return menbercode;
    }

    public void setMenbercode(String menbercode) {
        this.menbercode = menbercode;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }




    public String getWorkaddress() {
        return workaddress;
    }

    public void setWorkaddress(String workaddress) {
        this.workaddress = workaddress;
    }

    public String getTitleimageurl() {
        return titleimageurl;
    }

    public void setTitleimageurl(String titleimageurl) {
        this.titleimageurl = titleimageurl;
    }

    public String getSalarylevel() {
        return salarylevel;
    }

    public void setSalarylevel(String salarylevel) {
        this.salarylevel = salarylevel;
    }

    public String getProductprice() {
        return productprice;
    }

    public void setProductprice(String productprice) {
        this.productprice = productprice;
    }

    public String getFacecode() {
        return facecode;
    }

    public void setFacecode(String facecode) {
        this.facecode = facecode;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }
}
