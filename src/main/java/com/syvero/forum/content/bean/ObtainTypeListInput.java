/*
 * Request that TopicTypeManageContract.Model.requestObtainTypeList takes, naming the feedId and
 * groupFeedId whose category list is wanted.
 */
package com.syvero.forum.content.bean;

public class ObtainTypeListInput {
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
