/*
 * Write-only request naming a card by feed id, name and user id. The user id is a String here,
 * unlike the long in the invite forms.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;

public class TNPQuitJoinGroupInput implements Serializable {

    private String cardFeedId;
    private String cardName;
    private String cardUserId;

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardUserId(String cardUserId) {
        this.cardUserId = cardUserId;
    }
}
