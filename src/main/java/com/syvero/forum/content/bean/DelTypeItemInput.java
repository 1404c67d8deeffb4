/*
 * Request that TopicTypeManageContract.Model.requestDelTypeItem takes: a numeric classifyId naming
 * the category to remove, plus the feedId and groupFeedId.
 */
package com.syvero.forum.content.bean;

public class DelTypeItemInput {
    /**
     * A primitive long, so a category id that was never set reads as 0, not null.
     */
    private long classifyId;
    private String feedId;
    private String groupFeedId;

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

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
