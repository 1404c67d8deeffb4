/*
 * Serializable result of a scan payment, read-only: a code, a message and an address to redirect
 * to.
 */
package com.syvero.bjt.biz.virtualcard.bean;

import java.io.Serializable;

/**
 * 扫码消费结果（消费消息的内容，经RxBus发出）
 */

public class QrCodeScanSuccessBean implements Serializable {

    /**
     * Fields have no setters, so they stay null unless filled from outside the class.
     */
    private String resultCode;
    private String resultMsg;
    private String redirectUrl;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
