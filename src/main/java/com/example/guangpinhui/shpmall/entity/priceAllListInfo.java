/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.example.guangpinhui.shpmall.entity;

public class priceAllListInfo {
}
