package com.example.guangpinhui.shpmall.entity;

/**
 * Number of goods in the cart.
 */
public class NumInfo {

    /**
     * num 数量
     */
    private int num;

    public int getNum() {
        return num;
    }
}
