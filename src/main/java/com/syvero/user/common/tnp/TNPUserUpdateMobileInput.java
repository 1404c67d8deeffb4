/*
 * Bundles what a request to change a mobile number carries: the target number, the code received
 * on the phone, a secret answer, the user id and a tele code. Fields and accessors are
 * interleaved, but each field has one getter and one setter that store and return it unchanged.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

public class TNPUserUpdateMobileInput implements Serializable {

    /** 需要修改成为的手机号 */
    private String changeToMobile;

    /** 手机收到的验证码 */
    private String mobileVerfiyCode;

    /** 密保 */
    private String successSecret;

    public String getSuccessSecret() {
        return successSecret;
    }

    public void setSuccessSecret(String successSecret) {
        this.successSecret = successSecret;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sent alongside changeToMobile; nothing in this class links or validates the two.
     */
    private String teleCode;

    private static final long serialVersionUID = 1L;

    public String getChangeToMobile() {
        return changeToMobile;
    }

    public void setChangeToMobile(String changeToMobile) {
        this.changeToMobile = changeToMobile;
    }

    public String getMobileVerfiyCode() {
        return mobileVerfiyCode;
    }

    public void setMobileVerfiyCode(String mobileVerfiyCode) {
        this.mobileVerfiyCode = mobileVerfiyCode;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }
}
