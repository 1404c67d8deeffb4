/*
 * Serializable result of sending a verification code before login. It carries the same strValue
 * and successSecret pair that TNPUserRegisterOutput holds next to its user id and token.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 发送验证码结果
 */
public class TNPUserSendVCodeBeforeLoginOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String strValue;
    private String successSecret;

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
