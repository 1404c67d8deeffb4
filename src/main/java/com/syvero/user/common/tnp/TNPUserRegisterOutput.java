/*
 * Serializable result shared by registration and verification-code checks, per its note. userId
 * and token describe the new session, while strValue and successSecret carry returned strings.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 注册/验证码校验结果
 */
public class TNPUserRegisterOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String token;
    private String strValue;
    /**
     * TNPUserSendVCodeBeforeLoginOutput carries the same successSecret and strValue pair.
     */
    private String successSecret;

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

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public String getSuccessSecret() {
        return successSecret;
    }

    public void setSuccessSecret(String successSecret) {
        this.successSecret = successSecret;
    }

}
