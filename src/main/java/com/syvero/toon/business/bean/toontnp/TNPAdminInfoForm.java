/*
 * Holds a targetNo and a veriCode as Strings, each null until set, with no format or length check.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * 管理账号信息
 */
public class TNPAdminInfoForm {
    private String targetNo;
    private String veriCode;

    public String getTargetNo() {
        return targetNo;
    }

    public void setTargetNo(String targetNo) {
        this.targetNo = targetNo;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }
}
