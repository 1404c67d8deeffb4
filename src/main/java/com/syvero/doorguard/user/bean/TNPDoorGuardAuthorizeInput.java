/*
 * Request bean extending DgBaseInput that names the granting user and customer, the target contact
 * by feed and user id, and the length of access as a period with its unit.
 */
package com.syvero.doorguard.user.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * Request that grants a contact timed access.
 */
public class TNPDoorGuardAuthorizeInput extends DgBaseInput {
    private String userId;
    private String customerId;
    private String targetFeedId;
    private String targetUserId;
    /**
     * Period and unit are separate strings, so the length is read from the two together; for
     * example, period "3" means three of whatever the unit field names. Neither value is checked
     * here.
     */
    private String period;
    private String unit;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTargetFeedId() {
        return targetFeedId;
    }

    public void setTargetFeedId(String targetFeedId) {
        this.targetFeedId = targetFeedId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
