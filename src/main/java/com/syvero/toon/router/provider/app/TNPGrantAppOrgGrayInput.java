/*
 * Serializable request carrying registration, app, feed and company ids plus one String of staff
 * ids to add and one to remove; every id is text here.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPGrantAppOrgGrayInput implements Serializable {

    /** 应用注册ID*/
    private String appRegisterId;

    /** 应用ID*/
    private String appId;

    /** 应用feedId*/
    private String feedId;

    /** 新增员工ID列表*/
    private String addedStaffIds;

    /** 删除员工ID列表*/
    private String delStaffIds;

    /** 企业ID*/
    private String companyId;

    /**
     * Reads the same appRegisterId field as getAppRegisterId; the two accessor pairs are aliases,
     * so a value set through either name shows through both, and the later setter call wins.
     */
    public String getRegisteredAppId() {
        return appRegisterId;
    }

    public void setRegisteredAppId(String registeredAppId) {
        this.appRegisterId = registeredAppId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * The added and deleted id strings are independent raw text; nothing here checks that an id
     * appears in only one of them.
     */
    public String getAddedStaffIds() {
        return addedStaffIds;
    }

    public void setAddedStaffIds(String addedStaffIds) {
        this.addedStaffIds = addedStaffIds;
    }

    public String getDelStaffIds() {
        return delStaffIds;
    }

    public void setDelStaffIds(String delStaffIds) {
        this.delStaffIds = delStaffIds;
    }

    public String getAppRegisterId() {
        return appRegisterId;
    }

    public void setAppRegisterId(String appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
