/*
 * Holds a scanned QR code string, a merchant id and an external user id. Each setter returns this
 * for chaining, and unset fields stay null.
 */
package com.selratro.virtualcard.http.request;

public class ScanMerInitRequest {

    private String qrCode;
    private String merId;
    private String extUserId;

    public String getQrCode() {
        return qrCode;
    }

    public ScanMerInitRequest setQrCode(String qrCode) {
        this.qrCode = qrCode;
        return this;
    }

    public String getMerId() {
        return merId;
    }

    public ScanMerInitRequest setMerId(String merId) {
        this.merId = merId;
        return this;
    }

    public String getExtUserId() {
        return extUserId;
    }

    public ScanMerInitRequest setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }
}
