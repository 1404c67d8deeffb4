/*
 * Serializable login result whose status decides how the rest is read. Per the class note, "1"
 * means success, and then userId, token, ticket and userInfo describe the session. Any other value
 * means a wrong password, and then loginErrorTimes gives the attempts left.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 登录结果: status "1" 成功, 其他为密码错误 (loginErrorTimes 为剩余次数)
 */
public class TNPUserLoginOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is a string, so test it with "1".equals(status), not ==.
     */
    private String status;
    /**
     * The attempts left are stored as a string, so parse the value before doing arithmetic on it;
     * for example, "3" means three tries remain.
     */
    private String loginErrorTimes;
    private String userId;
    private String token;
    private String ticket;
    private TNPUserInfo userInfo;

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

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public TNPUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(TNPUserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
