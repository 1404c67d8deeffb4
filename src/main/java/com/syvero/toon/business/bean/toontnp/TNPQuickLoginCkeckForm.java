/*
 * Holds an admin account and its access token for a one-click login check, plus an int
 * error-message flag that the constructor starts at 0.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * 账号一键登录
 *
 */
public class TNPQuickLoginCkeckForm {

    /**
     * 管理员账号
     */
    private String adminAccount;
    /**
     * accesstoken
     */
    private String adminToken;
    /**
     * 是否显示错误信息
     */
    private int isShowErrorMsg;

    public TNPQuickLoginCkeckForm() {
        this.isShowErrorMsg = 0;
    }

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public String getAdminToken() {
        return adminToken;
    }

    public void setAdminToken(String adminToken) {
        this.adminToken = adminToken;
    }
}
