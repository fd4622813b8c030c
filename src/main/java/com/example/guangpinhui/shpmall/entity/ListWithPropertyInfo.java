package com.example.guangpinhui.shpmall.entity;

/**
 * A configuration row of a product: a property name and its value.
 */
public class ListWithPropertyInfo {

    private String propertyname;

    private String propertyvalue;

    public String getPropertyname() {
        return propertyname;
    }

    public String getPropertyvalue() {
        return propertyvalue;
    }
}
