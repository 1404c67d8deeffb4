/*
 * Holds one phone number or email address as a plain string for requesting a verification code.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * 获取验证码
 */
public class TNPVeriCodeForm {

    /**
     * 手机或者邮箱
     */
    private String targetNo;


    public String getTargetNo() {
        return targetNo;
    }

    public void setTargetNo(String targetNo) {
        this.targetNo = targetNo;
    }
}
