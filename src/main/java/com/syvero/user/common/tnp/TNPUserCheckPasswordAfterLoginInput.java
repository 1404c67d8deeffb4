/*
 * Bundles mobile, mobileVerfiyCode and teleCode as a serializable request, with serialVersionUID
 * fixed at 1.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * Description：验证旧手机(未换号前)密码是否正确 入参
 */

public class TNPUserCheckPasswordAfterLoginInput implements Serializable{

    private static final long serialVersionUID = 1L;

    /** 登录手机 **/
    private String mobile;
    /**
     * 用户输入密码
     */
    private String mobileVerfiyCode;
    /**
     * Like the other two fields, teleCode is stored exactly as its setter receives it, so null or
     * empty strings reach the request unchanged.
     */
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
