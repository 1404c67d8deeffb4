/*
 * Mutable holder pairing a feed id with a friend's feed id, the friend's user id and a remark
 * name. All four are strings, are set only through setters and start null.
 */
package com.syvero.toon.router.provider.contact;

public class TNPContactFriendInput {


    private String feedId;
    private String friendFeedId;
    /**被关联的好友用户id*/
    private String friendUserId;

    /**
     * Optional display name for the friend. Nothing here checks it, so null and empty values both
     * pass through unchanged.
     */
    private String remarkName;

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }
}
