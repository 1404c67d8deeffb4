/*
 * Carries a new topic category's name together with a feedId and a groupFeedId, as the request
 * that TopicTypeAddContract.Model.requestAddTypeItem takes. The setters store values without
 * checks, so null or empty strings pass straight through.
 */
package com.syvero.forum.content.bean;

public class AddTypeItemInput {
    private String classifyName;//类别名称
    private String feedId;
    private String groupFeedId;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classfyName) {
        this.classifyName = classfyName;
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
