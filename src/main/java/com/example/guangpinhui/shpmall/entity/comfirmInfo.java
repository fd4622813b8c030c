package com.example.guangpinhui.shpmall.entity;

/**
 * Answer of a saved order.
 */
public class comfirmInfo {

    /**
     * subject 订单标题
     */
    private String subject;

    /**
     * message 订单
     */
    private messageInfo message;

    public String getSubject() {
        return subject;
    }

    public messageInfo getMessage() {
        return message;
    }
}
