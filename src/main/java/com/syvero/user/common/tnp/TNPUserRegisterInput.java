/*
 * Serializable registration request that sets the password for an account named by mobile number
 * and telephone country code, along with the registering device's token.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 注册(设置密码)
 */
public class TNPUserRegisterInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mobile;
    private String teleCode;
    private String password;
    /**
     * This has the same name and type as the deviceToken field of TNPUserLoginInput.
     */
    private String deviceToken;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

}
