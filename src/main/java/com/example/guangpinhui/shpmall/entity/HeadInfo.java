package com.example.guangpinhui.shpmall.entity;

/**
 * Answer of an avatar upload.
 */
public class HeadInfo {

    /**
     * message 新头像地址
     */
    private String message;

    public String getMessage() {
        return message;
    }
}
