package com.example.guangpinhui.shpmall.entity;

/**
 * A news headline of the home page: barcode and articletitle.
 */
public class NewsInfo extends NewDataInfo {
}
