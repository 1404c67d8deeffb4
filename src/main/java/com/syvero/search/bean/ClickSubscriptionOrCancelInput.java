/*
 * Holds a feed id and a topic id, filled by setters after the implicit no-argument constructor;
 * both stay null until set.
 */
package com.syvero.search.bean;

public class ClickSubscriptionOrCancelInput {
    private String feedId;
    private String topicId;


    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
