/*
 * Wraps a single adminAccount String, null until set, with no checks.
 */
package com.syvero.toon.business.bean.toontnp;

public class CheckUserRegistInfoInput {

    private String adminAccount;

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }
}
