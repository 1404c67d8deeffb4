/*
 * Mutable holder for an add-friend request: the two feed ids, both titles, an optional comment,
 * the friend's user id and two int fields. There is only the implicit constructor, so fields start
 * as null or 0 and change only through their setters.
 */
package com.syvero.toon.router.provider.contact;

public class TNPAddFriendInput {

    private String feedId;

    private String friendFeedId;

    /**
     * Stored as an int rather than a boolean. The class puts no limit on its value, and it reads 0
     * until setIfInitiative is called.
     */
    private int ifInitiative;

    private String addComment;

    private String title;
    private String friendTitle;

    //加好友的来源 1：电子名片 2：我的名片 3：搜码
    private int fromWhere;

    private String friendUserId;

    public void setAddComment(String addComment) {
        this.addComment = addComment;
    }

    public void setIfInitiative(int ifInitiative) {
        this.ifInitiative = ifInitiative;
    }

    /**
     * Returns the raw source number. The default 0 is none of the three listed sources, so a 0
     * here means setFromWhere was never called.
     */
    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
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

    public int getIfInitiative() {
        return ifInitiative;
    }

}
