/*
 * Serializable wrapper for one cardIds string. The field is package-private, so code in the same
 * package can also set it directly.
 */
package com.syvero.toonauth.authentication.bean;

import java.io.Serializable;

public class AuthCardsInput implements Serializable {

    String cardIds;

    public String getCardIds() {
        return cardIds;
    }

    public void setCardIds(String cardIds) {
        this.cardIds = cardIds;
    }
}
