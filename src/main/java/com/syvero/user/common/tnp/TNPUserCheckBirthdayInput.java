/*
 * Serializable input carrying a mobile number, its teleCode and a birthday string, with no
 * validation of any of them.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 校验生日
 */
public class TNPUserCheckBirthdayInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mobile;
    private String teleCode;
    /**
     * The birthday is stored as given, so its format is whatever the caller puts in.
     */
    private String birthday;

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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

}
