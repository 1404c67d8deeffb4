package com.pelvivia.sldemo.test;

/**
 * 与读卡设备通讯失败
 */
public class ConnectException extends Exception {

    public ConnectException(String message) {
        super(message);
    }
}
