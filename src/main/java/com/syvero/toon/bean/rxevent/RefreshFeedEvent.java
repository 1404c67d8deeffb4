/*
 * Carries only the changed feed id, which is null if the setter never ran.
 */
package com.syvero.toon.bean.rxevent;

/**
 * Tells the contact lists that the card with this feed id changed.
 */
public class RefreshFeedEvent {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
