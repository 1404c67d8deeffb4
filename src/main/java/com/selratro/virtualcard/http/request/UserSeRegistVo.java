/*
 * Single-field holder for a validCode, whose setter returns this for chaining.
 */
package com.selratro.virtualcard.http.request;

public class UserSeRegistVo {

    private String validCode;

    public String getValidCode() {
        return validCode;
    }

    public UserSeRegistVo setValidCode(String validCode) {
        this.validCode = validCode;
        return this;
    }
}
