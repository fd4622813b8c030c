package com.example.guangpinhui.shpmall.entity;

/**
 * A configuration row of a product. No field is read yet.
 */
public class ListWithPropertyInfo {
}
