/*
 * Pairs a feed id with its follow switch as read from or sent to the IM layer.
 */
package com.solvotec.tnim.comm;

/**
 * 关注的名片及其开关状态
 */
public class CTNFollowFeed {

    private String feedId; //名片ID

    /**
     * A boxed Boolean, so it can also be null when the JSON carries no status.
     */
    private Boolean status; //是否关注

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
