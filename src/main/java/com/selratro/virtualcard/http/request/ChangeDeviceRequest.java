/*
 * Three-string holder whose setters each return this. Unset fields read back as null.
 */
package com.selratro.virtualcard.http.request;

public class ChangeDeviceRequest {

    private String extUserId;
    /**
     * validCode and verfiyCode are kept as two separate values. The class does not compare or
     * derive one from the other.
     */
    private String validCode;
    private String verfiyCode;

    public String getExtUserId() {
        return extUserId;
    }

    public ChangeDeviceRequest setExtUserId(String extUserId) {
        this.extUserId = extUserId;
        return this;
    }

    public String getValidCode() {
        return validCode;
    }

    public ChangeDeviceRequest setValidCode(String validCode) {
        this.validCode = validCode;
        return this;
    }

    public String getVerfiyCode() {
        return verfiyCode;
    }

    public ChangeDeviceRequest setVerfiyCode(String verfiyCode) {
        this.verfiyCode = verfiyCode;
        return this;
    }
}
