/*
 * Holds the mobile number and tele code sent when asking for a user's secret questions, as a
 * serializable bean with plain getters and setters.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 获取秘密问题的input
 */
public class TNPUserGetSecretQuestionInput implements Serializable {
    private String mobile;
    /**
     * Set apart from mobile; both start null and nothing here checks them.
     */
    private String teleCode;

    private static final long serialVersionUID = 1L;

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
}
