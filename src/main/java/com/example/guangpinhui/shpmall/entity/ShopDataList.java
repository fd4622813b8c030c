package com.example.guangpinhui.shpmall.entity;

/**
 * A shop found by the shop search.
 */
public class ShopDataList extends ShopInfo {
}
