package com.example.guangpinhui.shpmall.entity;

/**
 * The address in use when an order is placed; the same fields as AddressInfo.
 */
public class UseAddress extends AddressInfo {
}
