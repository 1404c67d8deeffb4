/*
 * Output pair mapping a card number to its card feed id, both held as strings with no checks and
 * null until set.
 */
package com.syvero.toon.router.provider.card;

public class TNPGetFeedIdListOutput {
    //名片号
    private String cardNo;
    //名片Id
    private String feedId;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
