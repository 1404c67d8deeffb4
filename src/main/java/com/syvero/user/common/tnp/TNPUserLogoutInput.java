/*
 * Serializable logout request naming the user and the session token to end; both are plain strings
 * set by the caller and returned as given.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 退出登录
 */
public class TNPUserLogoutInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
