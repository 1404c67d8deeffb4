/*
 * Carries the result of a password check, a failure count and a token, both as strings. They are
 * set and read without parsing or checks.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class ValidPasswordData implements Serializable {
    private String count;//    连续输错密码次数0或者空：无错误次数,
    private String pwdToken;//    密码回执

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPwdToken() {
        return pwdToken;
    }

    public void setPwdToken(String pwdToken) {
        this.pwdToken = pwdToken;
    }
}
