/*
 * Request bean extending DgBaseInput for giving a card to a contact. It holds the giving user and
 * customer ids plus the target's feed and user ids, each stored and returned unchanged. It has the
 * same four ids as the grant request but no period or unit, since no duration is sent.
 */
package com.syvero.doorguard.user.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * Request that gives a card to a contact.
 */
public class TNPDoorGuardDispatchCardInput extends DgBaseInput {
    private String userId;
    private String customerId;
    private String targetFeedId;
    private String targetUserId;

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
}
