/*
 * Serializable request to change a user's email: userId names the account and value holds the new
 * address, both stored as given.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 修改邮箱
 */
public class TNPUserUpdateEmailInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String value;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
