/*
 * Carries an admin account, a verification code and a password, all plain strings that nothing
 * here checks. The matching format checks are in CompanyManageUtil.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPAdminAccountInputForm {
    private String adminAccount;
    private String veriCode;
    private String adminPwd;

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    public String getAdminPwd() {
        return adminPwd;
    }

    public void setAdminPwd(String adminPwd) {
        this.adminPwd = adminPwd;
    }
}
