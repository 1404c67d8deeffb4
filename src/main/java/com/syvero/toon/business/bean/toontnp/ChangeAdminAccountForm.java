/*
 * Bundles a new admin account, the old account, and a verification code as three mutable Strings,
 * each null until set.
 */
package com.syvero.toon.business.bean.toontnp;

public class ChangeAdminAccountForm {
    /**
     * Nothing here ties adminAccount to oldAdminAccount, so the two may be equal or null.
     */
    private String adminAccount;
    private String oldAdminAccount;
    private String verifyCode;

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setOldAdminAccount(String oldAdminAccount) {
        this.oldAdminAccount = oldAdminAccount;
    }

    public String getOldAdminAccount() {
        return oldAdminAccount;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getVerifyCode() {
        return verifyCode;
    }
}
