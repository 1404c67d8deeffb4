/*
 * Plain holder of a feed id and a group feed id for a sign-in request, with no logic.
 */
package com.syvero.forum.bean;


public class SignInInput {
    private String feedId;
    private String groupFeedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }
}
