/*
 * Write-only group update request keyed by a feed id and a card feed id, carrying a logo and an
 * image value as Strings. Fields that are not set stay null.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPUpdateGroupInputForm implements Serializable {

    private String feedId;
    private String cardFeedId;
    private String groupLogo;
    private String groupBlackImg;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
    }
}
