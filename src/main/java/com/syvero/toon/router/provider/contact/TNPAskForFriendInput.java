/*
 * Mutable holder for an ask-for-friend request. It carries the same feed ids, titles, comment,
 * source and friend user id as the add-friend input, plus the requester's own userId, but has no
 * initiative flag. With only the implicit constructor, every field is filled through setters and
 * reads null or 0 until then.
 */
package com.syvero.toon.router.provider.contact;

public class TNPAskForFriendInput {

    private String feedId;
    /**
     * A user id kept next to feedId. Nothing here ties the two together or checks that they match.
     */
    private String userId;

    private String friendFeedId;

    private String addComment;

    private String title;
    private String friendTitle;

    //加好友的来源 1：电子名片 2：我的名片 3：搜码
    private int fromWhere;

    private String friendUserId;

    public String getAddComment() {
        return addComment;
    }


    public String getFriendTitle() {
        return friendTitle;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    /**
     * Returns 0 when no source was set, which lies outside the listed values 1 to 3.
     */
    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setAddComment(String addComment) {
        this.addComment = addComment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
