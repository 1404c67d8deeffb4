/*
 * Request body with setters only. feedId is the card whose list grows, and feedIdList holds the
 * cards to add to it in one request.
 */
package com.syvero.trends.bean;

import java.util.List;

/**
 * Request to add cards to a card's list of those not allowed to see its posts, or of those whose posts it does not follow.
 */
public class AddFeedNotAllowFollowInput {

    private String feedId;
    private List<String> feedIdList;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }
}
