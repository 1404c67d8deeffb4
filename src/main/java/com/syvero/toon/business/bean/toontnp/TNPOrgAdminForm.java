/*
 * Carries the admin account, password, creator id and verification code as four mutable Strings,
 * each null until set.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPOrgAdminForm {
    private String adminAccount;
    private String adminPwd;
    /**
     * creatorId is kept as text exactly as given; no parsing or check happens here.
     */
    private String creatorId;
    private String veriCode;

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminPwd(String adminPwd) {
        this.adminPwd = adminPwd;
    }

    public String getAdminPwd() {
        return adminPwd;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    public String getVeriCode() {
        return veriCode;
    }
}
