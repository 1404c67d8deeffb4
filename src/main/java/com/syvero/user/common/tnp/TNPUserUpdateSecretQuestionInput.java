/*
 * Serializable request to change a user's security question. It carries userId, safeCode and
 * secretQuestion as three strings with plain accessors. Any structure inside secretQuestion is not
 * parsed here.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 修改密保问题
 */
public class TNPUserUpdateSecretQuestionInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String safeCode;
    private String secretQuestion;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSafeCode() {
        return safeCode;
    }

    public void setSafeCode(String safeCode) {
        this.safeCode = safeCode;
    }

    public String getSecretQuestion() {
        return secretQuestion;
    }

    public void setSecretQuestion(String secretQuestion) {
        this.secretQuestion = secretQuestion;
    }

}
