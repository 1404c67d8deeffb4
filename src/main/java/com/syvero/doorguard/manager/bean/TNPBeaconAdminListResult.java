/*
 * Serializable bean for one administrator that holds only a feed id and a user id, both strings
 * that stay null until set.
 */
package com.syvero.doorguard.manager.bean;

import java.io.Serializable;

/**
 * An administrator of the community.
 */
public class TNPBeaconAdminListResult implements Serializable {
    private String feedId;
    private String userId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
