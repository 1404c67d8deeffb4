/*
 * Carries a user mobile phone, an admin account with its auth key, and a feed id as four mutable
 * Strings, each null until set.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPGrantStaffForm {
    private String userMobilePhone;
    private String adminAccount;
    /**
     * No field depends on another: setting adminAccount neither clears nor checks adminAuthKey.
     */
    private String adminAuthKey;
    private String feedId;

    public String getUserMobilePhone() {
        return userMobilePhone;
    }

    public void setUserMobilePhone(String userMobilePhone) {
        this.userMobilePhone = userMobilePhone;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public String getAdminAuthKey() {
        return adminAuthKey;
    }

    public void setAdminAuthKey(String adminAuthKey) {
        this.adminAuthKey = adminAuthKey;
    }

}
