/*
 * Holds six plain string fields for a contact-friend acceptance: the feed ids and titles of both
 * sides, a mobile phone and the friend's user id. Nothing is validated. The no-argument
 * constructor leaves every field null, while the other constructor fills all six at once.
 */
package com.syvero.toon.router.provider.contact;

public class TNPAcceptContactFriendInput {
    private String feedId;
    private String friendFeedId;
    private String friendTitle;
    private String title;
    private String mobilePhone;
    private String friendUserId;

    /**
     * Leaves every field null, so each value must be set through its setter before the object is
     * read.
     */
    public TNPAcceptContactFriendInput() {
    }


    /**
     * Assigns the arguments in the order feedId, friendFeedId, friendTitle, title, mobilePhone,
     * friendUserId. All six are Strings, so two swapped arguments still compile, and the caller
     * must match this order exactly.
     */
    public TNPAcceptContactFriendInput(String feedId, String friendFeedId, String friendTitle, String title, String mobilePhone, String friendUserId) {
        this.feedId = feedId;
        this.friendFeedId = friendFeedId;
        this.friendTitle = friendTitle;
        this.title = title;
        this.mobilePhone = mobilePhone;
        this.friendUserId = friendUserId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getFriendTitle() {
        return friendTitle;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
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
}
