/*
 * Serializable holder for an email status result: an email address paired with a status string,
 * both stored and returned exactly as given.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 邮箱状态
 */
public class TNPUserGetEmailStatusOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String strValue;
    private String email;

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
