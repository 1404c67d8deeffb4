/*
 * Request bean extending DgBaseInput that carries the reporter (user id, feed id, name and
 * mobile), the lock, the fault code and a free-text description. Each accessor stores or returns
 * its field unchanged, and nothing here checks that the mobile number or fault code is present or
 * well formed.
 */
package com.syvero.doorguard.user.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * Request of a lock fault report.
 */
public class DgLockRepairReportInput extends DgBaseInput {
    private String userId;
    private String feedId;
    private String name;
    private String mobile;
    private String lockId;
    private String faultCode;
    /**
     * May be left null; no default text is applied.
     */
    private String description;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
