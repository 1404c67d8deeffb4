/*
 * Serializable pair of feed ids for a follow or cancel-follow action. The fields are public, so
 * callers can set them directly as well as through the setters.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

public class DoAndCancelFollowInput implements Serializable {
    public String feedId;  //操作人的feedId
    public String beFeedId;  //被操作人的feedId

    public String getBeFeedId() {
        return beFeedId;
    }

    public void setBeFeedId(String beFeedId) {
        this.beFeedId = beFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
