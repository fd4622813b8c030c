package com.example.guangpinhui.shpmall.entity;

/**
 * Cookie value for network requests.
 */
public class Contant {

    /**
     * Volatile, so a write on one thread is seen by reads on others.
     */
    public static volatile String cookie = null;
}
