package com.example.guangpinhui.shpmall.entity;

/**
 * Another address of the user when an order is placed. No field is read yet.
 */
public class UserAddrUnit {
}
