/*
 * Holds the outcome of a password check as two strings, status and loginErrorTimes.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 换机登录前校验密码结果
 */
public class TNPUserCheckPasswordBeforeLoginOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status;
    /**
     * The error count is a String, so a caller needing a number must parse it and handle null or
     * non-numeric text.
     */
    private String loginErrorTimes;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoginErrorTimes() {
        return loginErrorTimes;
    }

    public void setLoginErrorTimes(String loginErrorTimes) {
        this.loginErrorTimes = loginErrorTimes;
    }

}
