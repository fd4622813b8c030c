/*
 * One image entry that is either a stored image (path, storage-area name and selection flag) or an
 * add-button placeholder marked by isAddPhoto. It implements Serializable, and every field is a
 * String or a boolean.
 */
package com.example.guangpinhui.shpmall.entity;

import java.io.Serializable;

public class ImageInfo implements Serializable {

    private String imgUrl; //上传后图片路径
    private String bunketName; //上传图片域
    /**
     * The explicit false matches the primitive default. Selection starts off for every constructor
     * except the three-argument one, which sets it from its argument.
     */
    private boolean isSelect = false; //是否选中
    private boolean isAddPhoto; // 是否为添加按钮

    public ImageInfo() {
    }

    public ImageInfo(String imgUrl, String bunketName, boolean isSelect) {
        this.imgUrl = imgUrl;
        this.bunketName = bunketName;
        this.isSelect = isSelect;
    }

    //是否是添加按钮
    public ImageInfo(boolean isAddPhoto) {
        // Leaves imgUrl and bunketName null and isSelect false, so a placeholder carries no image
        // data.
        this.isAddPhoto = isAddPhoto;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBunketName() {
        return bunketName;
    }

    public void setBunketName(String bunketName) {
        this.bunketName = bunketName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isAddPhoto() {
        return isAddPhoto;
    }

    public void setAddPhoto(boolean addPhoto) {
        isAddPhoto = addPhoto;
    }
}
