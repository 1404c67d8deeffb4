/*
 * Serializable holder with the same four fields as AddTypeItemOutput: a feed id, a group feed id,
 * and a classification's id and name, read and written through accessors that store values
 * unchecked.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class TopicTypeListBean implements Serializable {
    private String feedId;
    private String groupFeedId;
    /**
     * Primitive long: reads 0 until set, never null.
     */
    private long classifyId;
    private String classifyName;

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

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
}
