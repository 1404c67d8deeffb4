/*
 * A serializable result holding one flag for whether the recommendation exists; it reads false
 * when unset.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;

public class TNPCardCheckRecommendStatusResult implements Serializable {

    private boolean recommended;

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }
}
