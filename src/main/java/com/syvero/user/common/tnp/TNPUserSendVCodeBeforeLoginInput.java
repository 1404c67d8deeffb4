/*
 * Carries the tele code, mobile number and a retry value for requesting a verification code before
 * login, as a serializable bean.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 登陆前获取验证码
 */

public class TNPUserSendVCodeBeforeLoginInput implements Serializable {

    private String teleCode;

    /**
     * 电话号码
     */
    private String mobile;

    /**
     * Held as a String, not a flag; this class gives its content no meaning and does no parsing.
     */
    private String retry;

    private static final long serialVersionUID = 1L;

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRetry() {
        return retry;
    }

    public void setRetry(String retry) {
        this.retry = retry;
    }
}
