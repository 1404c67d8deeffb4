/*
 * Input pairing a QR code key string with a boxed Integer type, which stays null until setType is
 * called.
 */
package com.syvero.toon.business.qrcode.bean;

public class TNPQRCodeUpdateInput {
    private String qrCodeKey;

    private Integer type;

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
