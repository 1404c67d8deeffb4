/*
 * Serializable request to set or reset a user's password. userId names the account, password holds
 * the new value, and type and loginProtectStatus are plain strings sent along with them.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 设置/重置密码
 */
public class TNPUserSetPasswordInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String password;
    /**
     * type is free text with no checked values, so the sender must use values the receiver
     * accepts.
     */
    private String type;
    private String loginProtectStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLoginProtectStatus(String loginProtectStatus) {
        this.loginProtectStatus = loginProtectStatus;
    }
}
