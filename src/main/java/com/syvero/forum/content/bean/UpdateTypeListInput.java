/*
 * Request that TopicTypeManageContract.Model.updateTypeList takes, carrying a feedId, a
 * groupFeedId and an array of category ids as strings.
 */
package com.syvero.forum.content.bean;

public class UpdateTypeListInput {

    private String feedId;
    private String groupFeedId;
    /**
     * The array reference is stored and returned as is, so later changes to the caller's array
     * show through here.
     */
    private String[] classifyIds;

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

    public String[] getClassifyIds() {
        return classifyIds;
    }

    public void setClassifyIds(String[] classifyIds) {
        this.classifyIds = classifyIds;
    }
}
