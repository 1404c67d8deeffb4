/*
 * Bundles a mobile string, a secretQuestion string and a teleCode as a serializable request, with
 * serialVersionUID fixed at 1.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * Description：换设备时验证密码保护问题是否正确 入参
 */

public class TNPUserCheckSecretQuestionInput implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * 手机
     */
    private String mobile;

    /**
     * 密保问题
     */
    private String secretQuestion;
    /**
     * Stored as given with no validation, like mobile and secretQuestion. Each getter returns null
     * for a field not yet set.
     */
    private String teleCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSecretQuestion() {
        return secretQuestion;
    }

    public void setSecretQuestion(String secretQuestion) {
        this.secretQuestion = secretQuestion;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }
}
