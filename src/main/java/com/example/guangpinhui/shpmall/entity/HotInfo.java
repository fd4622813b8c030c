package com.example.guangpinhui.shpmall.entity;

/**
 * A hot category tile of the home page: barcode, codename and pic of a category.
 */
public class HotInfo extends ScsInfo {
}
