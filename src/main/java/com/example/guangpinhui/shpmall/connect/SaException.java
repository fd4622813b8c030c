/*
 * Carries a network error's type, code and message. The message is also passed to the superclass,
 * so getMessage and getErrorMessage return the same text.
 */
package com.example.guangpinhui.shpmall.connect;

/**
 * 网络请求异常。errorType：0 客户端错误（errorCode 为 7001-7008），1、2 服务器错误（带服务器的提示）。
 */
public class SaException extends Exception {

    private int mErrorType;
    private int mErrorCode;
    private String mErrorMessage;

    public SaException(int errorType, int errorCode, String errorMessage) {
        super(errorMessage);
        mErrorType = errorType;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorType() {
        return mErrorType;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
