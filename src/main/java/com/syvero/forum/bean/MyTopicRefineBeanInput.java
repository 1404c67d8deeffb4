/*
 * Adds a group feed ID to the topic paging request.
 */
package com.syvero.forum.bean;

public class MyTopicRefineBeanInput extends MyTopicBeanInput {
    private String groupFeedId;

    public MyTopicRefineBeanInput() {
    }

    /**
     * Delegates with a null line, so the request carries no row count.
     */
    public MyTopicRefineBeanInput(String feedId, String groupFeedId, String endId) {
        this(feedId, groupFeedId, endId, null);

    }

    /**
     * Goes through the three-argument super constructor, so startId stays null and oldFlag stays
     * "0".
     */
    public MyTopicRefineBeanInput(String feedId, String groupFeedId, String endId, String line) {
        super(feedId, endId, line);
        this.groupFeedId = groupFeedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }
}
