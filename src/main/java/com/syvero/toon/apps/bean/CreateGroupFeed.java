/*
 * Feed subclass that adds a cardFeedId; the presenter fills it from the result intent and then
 * serializes it to JSON for the createGroup page event.
 */
package com.syvero.toon.apps.bean;

import com.syvero.toon.router.provider.feed.Feed;

public class CreateGroupFeed extends Feed {

    /**
     * Set from its own intent extra, separately from the copied feed fields, and may be null.
     */
    private String cardFeedId;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }
}
