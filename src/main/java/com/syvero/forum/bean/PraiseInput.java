/*
 * Request body for a praise on one piece of content in a group, naming the feeds that give it as a
 * list.
 */
package com.syvero.forum.bean;

import java.util.List;

public class PraiseInput {
    //产生点赞对象的feedId
    private List<String> feedId;
    private String contentId;  //广播的contentId
    private String groupFeedId;  //所属圈feedId

    public List<String> getFeedId() {
        return feedId;
    }

    public void setFeedId(List<String> feedId) {
        this.feedId = feedId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    /**
     * Returns Object's default text, the class name and hash code, so none of the fields appear
     * when this is logged.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
