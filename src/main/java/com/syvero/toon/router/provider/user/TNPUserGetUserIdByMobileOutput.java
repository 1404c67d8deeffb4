/*
 * Mutable holder of three Strings (mobilePhone, teleCode and userId), each null until its setter
 * runs; setters store the value exactly as given, with no checks.
 */
package com.syvero.toon.router.provider.user;

public class TNPUserGetUserIdByMobileOutput {
    private String mobilePhone;
    private String teleCode;
    private String userId;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
