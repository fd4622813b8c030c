/*
 * Holds per-state order counts (awaiting payment, shipment, receipt and review) plus an error
 * code, all as Strings. A badge can show a count such as "3" directly, but summing counts needs
 * Integer.parseInt on each. A null field means it was never set.
 */
package com.example.guangpinhui.shpmall.entity;

public class OrderNumInfo {

    /**
     * 错误码
     */
    private String errorCode;

    /**
     * 待付款
     */
    private String obligation;

    /**
     * 待评论
     */
    private String remaintoBeEvaluated;

    /**
     * 待收货
     */
    private String waitForReceiving;

    /**
     * 待发货
     */
    private String toSendTheGoods;

    public String getToSendTheGoods() {
        return toSendTheGoods;
    }

    public void setToSendTheGoods(String toSendTheGoods) {
        this.toSendTheGoods = toSendTheGoods;
    }

    public String getWaitForReceiving() {
        return waitForReceiving;
    }

    public void setWaitForReceiving(String waitForReceiving) {
        this.waitForReceiving = waitForReceiving;
    }

    public String getRemaintoBeEvaluated() {
        return remaintoBeEvaluated;
    }

    public void setRemaintoBeEvaluated(String remaintoBeEvaluated) {
        this.remaintoBeEvaluated = remaintoBeEvaluated;
    }

    public String getObligation() {
        return obligation;
    }

    public void setObligation(String obligation) {
        this.obligation = obligation;
    }

    /**
     * errorCode is a plain field; nothing here clears or checks the counts based on its value.
     */
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
