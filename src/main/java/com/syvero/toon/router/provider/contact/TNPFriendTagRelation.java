/*
 * Link between a feed, a friend feed and a friend tag id, with a status and create and update
 * times as Strings. The three ids can be read and written. Status and the two times are
 * write-only, because they have setters but no getters.
 */
package com.syvero.toon.router.provider.contact;

import java.io.Serializable;

public class TNPFriendTagRelation implements Serializable {

    private String feedId;
    /**
     * Kept as a String, while TNPFriendTagInputForm holds the tag id as an int.
     */
    private String friendTagId;
    private String friendFeedId;
    private String status;
    private String createTime;
    private String updateTime;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFriendTagId() {
        return friendTagId;
    }

    public void setFriendTagId(String friendTagId) {
        this.friendTagId = friendTagId;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
