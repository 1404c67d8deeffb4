/*
 * A request pairing a recommendation id with a new reason; both are strings with setters only.
 */
package com.syvero.toon.router.provider.app;

import java.io.Serializable;

public class TNPUpdateRecommendInput implements Serializable {

    private String reason;
    private String recommendId;

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }
}
