/*
 * Carries one feed id, which stays null until setFeedId is called.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPFeedRecordForm {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
