/*
 * Pairs feedId with friendFeedId as two mutable Strings that both start null; the fields are
 * declared after their accessors, which Java allows.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPAddOrgCustomerForm {
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    private String feedId;

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    private String friendFeedId;

}
