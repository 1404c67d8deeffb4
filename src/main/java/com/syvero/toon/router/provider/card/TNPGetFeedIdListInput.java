/*
 * A request holding the card numbers to look up; the setter stores the given list itself, not a
 * copy.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;
import java.util.List;

public class TNPGetFeedIdListInput implements Serializable {

    private List<String> cardNumberList;

    public void setCardNumberList(List<String> cardNumberList) {
        this.cardNumberList = cardNumberList;
    }
}
