/*
 * Holds a card's score as a String, so it must be parsed before any arithmetic.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

public class TNPGetCardScoreOutput {
    private String cardScore;

    public String getCardScore() {
        return cardScore;
    }

    public void setCardScore(String cardScore) {
        this.cardScore = cardScore;
    }
}
