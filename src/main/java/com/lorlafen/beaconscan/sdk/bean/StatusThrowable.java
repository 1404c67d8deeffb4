package com.lorlafen.beaconscan.sdk.bean;

/**
 * 状态信息：状态码和说明（1 可用，负数为错误）
 */
public class StatusThrowable {

    private final String error;
    private final int code;

    public StatusThrowable(String error, int code) {
        this.error = error;
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "StatusThrowable{code=" + code + ", error='" + error + "'}";
    }
}
