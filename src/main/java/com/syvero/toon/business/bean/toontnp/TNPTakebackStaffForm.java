/*
 * Carries an admin account and key, plus the departing staff member's feed id and user id.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * 员工离职提交数据包
 *
 */
public class TNPTakebackStaffForm {

    /**
     * 管理员账号
     */
    private String adminAccount;
    /**
     * 管理员密钥
     */
    private String adminAuthKey;
    /**
     * 员工feedId
     */
    private String feedId;

    /**
     * 用户id
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAuthKey(String adminAuthKey) {
        this.adminAuthKey = adminAuthKey;
    }

    public String getAdminAuthKey() {
        return adminAuthKey;
    }

    /**
     * Writes the field named feedId. By JavaBeans naming the property is staffFeedId, so tools
     * that go by accessors see staffFeedId and never a feedId property.
     */
    public void setStaffFeedId(String staffFeedId) {
        this.feedId = staffFeedId;
    }

    public String getStaffFeedId() {
        return feedId;
    }

}
