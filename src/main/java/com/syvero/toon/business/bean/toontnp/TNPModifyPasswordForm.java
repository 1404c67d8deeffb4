/*
 * Carries an admin account with its old and new password Strings; the form does not compare them.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPModifyPasswordForm {
    private String adminAccount;
    /**
     * Both passwords are held as plain Strings and returned exactly as set, with no hashing or
     * trimming here.
     */
    private String adminOldPwd;
    private String adminPwd;

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminOldPwd(String adminOldPwd) {
        this.adminOldPwd = adminOldPwd;
    }

    public String getAdminOldPwd() {
        return adminOldPwd;
    }

    public void setAdminPwd(String adminPwd) {
        this.adminPwd = adminPwd;
    }

    public String getAdminPwd() {
        return adminPwd;
    }
}
