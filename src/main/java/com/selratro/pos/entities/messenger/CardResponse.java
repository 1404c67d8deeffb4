/*
 * Holds the raw card reply bytes together with an optional card state; the constructor fills only
 * the bytes, so getCardState returns null until setCardState is called.
 */
package com.selratro.pos.entities.messenger;

import com.selratro.pos.entities.enums.CardState;

/**
 * Another,high-level wrapper for simple response.
 */
public class CardResponse {
    //card_back
    private byte[] cardBack;

    private CardState cardState;

    public CardResponse(byte[] cardBack) {
        this.cardBack = cardBack;
    }

    public byte[] getCardBack() {
        return cardBack;
    }

    public void setCardBack(byte[] cardBack) {
        this.cardBack = cardBack;
    }

    public CardState getCardState() {
        return cardState;
    }

    public void setCardState(CardState cardState) {
        this.cardState = cardState;
    }
}
