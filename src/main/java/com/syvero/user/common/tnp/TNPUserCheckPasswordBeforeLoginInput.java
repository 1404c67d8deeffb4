/*
 * Holds the same three fields as TNPUserCheckPasswordAfterLoginInput (mobile, mobileVerfiyCode and
 * teleCode) in a separate serializable type, so a change to one class does not carry over to the
 * other.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * Description：换号时 验证旧手机是否正确 入参
 */

public class TNPUserCheckPasswordBeforeLoginInput implements Serializable{

    private static final long serialVersionUID = 1L;

    /** 旧手机的*/
    private String mobile;
    /**
     * 用户输入密码
     */
    private String mobileVerfiyCode;
    private String teleCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileVerfiyCode() {
        return mobileVerfiyCode;
    }

    public void setMobileVerfiyCode(String mobileVerfiyCode) {
        this.mobileVerfiyCode = mobileVerfiyCode;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public void setTeleCode(String teleCode) {
        this.teleCode = teleCode;
    }
}
