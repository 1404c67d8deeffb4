/*
 * Plain holder pairing a feed id with its use status stored as a String; ColleagueEntity keeps
 * lists of these.
 */
package com.syvero.toon.business.bean;

public class FeedEntity {

    private String feedId; //feedId
    private String useStatus; //使用状态

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
