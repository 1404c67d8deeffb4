/*
 * Serializable bean for one row of the application list: customer, feed and tactic ids, an int
 * state and a long created time.
 */
package com.syvero.doorguard.manager.bean;

import java.io.Serializable;

/**
 * One card application in the admin list.
 */
public class TNPBeaconAdminApplicationSearchItemResult implements Serializable {
    private String customerId;
    private String feedId;
    private String tacticId;
    /**
     * state is a bare int with no meaning given here, and it reads 0 when unset.
     */
    private int state;
    /**
     * created is a primitive long, so a missing value reads as 0 rather than null, and customerId
     * is the value that TNPBeaconAdminApplicationDetailInput takes to load the full details.
     */
    private long created;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTacticId() {
        return tacticId;
    }

    public void setTacticId(String tacticId) {
        this.tacticId = tacticId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
