package com.example.guangpinhui.shpmall.entity;

/**
 * Answer of the update check.
 */
public class VersionInfo {

    /**
     * isupdate 是否需要更新
     */
    private boolean isupdate;

    /**
     * version 最新版本号
     */
    private String version;

    /**
     * value 更新内容，以“；”分隔
     */
    private String value;

    /**
     * url 安装包下载地址
     */
    private String url;

    public boolean isupdate() {
        return isupdate;
    }

    public String getVersion() {
        return version;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }
}
