/*
 * Names one feed of one user by the pair userId and feedId, both strings that stay null until set.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPUserIdAndFeedIdInputForm {
    private String userId;
    private String feedId;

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
}
