/*
 * Result bean for an accept-join, carrying cardFeedId and feedId, the same id pair as
 * TNPAcceptJoinGroupInputForm, together with a version.
 */
package com.syvero.toon.router.provider.group;

public class TNPGroupAcceptJoinOutputForm {
    private String cardFeedId;
    private String feedId;
    /**
     * version is a String here, unlike the long version in the list and count outputs.
     */
    private String version;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
