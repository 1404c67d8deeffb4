/*
 * Adds a recommendation id and reason to TNPFeed; both are read-only and null when unset.
 */
package com.syvero.toon.router.provider.app;

import com.syvero.toon.router.provider.feed.TNPFeed;

public class TNPRecommendOutput extends TNPFeed {

    private Long recommendId;
    private String reason;

    public Long getRecommendId() {
        return recommendId;
    }

    public String getReason() {
        return reason;
    }
}
