/*
 * Serializable profile of a signed-in user: id, mobile number, telephone country code and email.
 * TNPUserLoginOutput carries one of these in its userInfo field.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 用户信息
 */
public class TNPUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String mobile;
    /**
     * The country code is kept apart from mobile, so a full number needs both fields; nothing here
     * joins them.
     */
    private String teleCode;
    private String email;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
