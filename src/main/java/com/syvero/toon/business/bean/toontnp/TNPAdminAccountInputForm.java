package com.syvero.toon.business.bean.toontnp;

public class TNPAdminAccountInputForm {
    private String adminAccount;
    private String veriCode;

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
}
