/*
 * Result subtype carrying one extra string, the QR code content, whose setter returns this for
 * chaining.
 */
package com.selratro.virtualcard;

/**
 *  Description : 二维码响应对象
 *
 */
public class QrCodeResult extends Result {

    /**
     * Description : 二维码内容
     */
    private String qrCodeStr;

    public String getQrCodeStr() {
        return qrCodeStr;
    }

    public QrCodeResult setQrCodeStr(String qrCodeStr) {
        this.qrCodeStr = qrCodeStr;
        return this;
    }
}
