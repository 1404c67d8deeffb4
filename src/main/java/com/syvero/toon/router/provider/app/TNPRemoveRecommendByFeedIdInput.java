/*
 * A serializable request carrying the feed id whose recommendation is removed, with a setter only.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPRemoveRecommendByFeedIdInput implements Serializable {

    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
