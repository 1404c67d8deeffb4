/*
 * Request input for deleting an unconfirmed friend, pairing the caller's feed id with the friend's
 * feed id and recording where the request came from.
 */
package com.syvero.relationship.bean;

public class TNPDeleteUnConfirmFriendInput {

    private String feedId;

    private String friendFeedId;

    /**
     * The default value is "1" as mobileContact, "2" as chatContact, "3" as myanContact
     */
    private String fromWhere;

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

    /**
     * Codes of this form are also defined as the FROM_WHERE_ constants in RelationshipConfig,
     * which run from "1" to "5".
     */
    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }
}
