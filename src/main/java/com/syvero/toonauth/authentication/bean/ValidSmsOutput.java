/*
 * Wraps a single token string, which stays null until setPwdToken is called.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class ValidSmsOutput implements Serializable {
    // 签名密码回执
    private String pwdToken;
    public String getPwdToken() {
        return pwdToken;
    }

    public void setPwdToken(String pwdToken) {
        this.pwdToken = pwdToken;
    }
}
