/*
 * Single-field holder whose setter stores the code and returns this for chaining.
 */
package com.selratro.virtualcard.http.request;

public class VcertSignRequest {

    //身份认证校验码
    private String validCode;

    public String getValidCode() {
        return validCode;
    }

    public VcertSignRequest setValidCode(String validCode) {
        this.validCode = validCode;
        return this;
    }
}
