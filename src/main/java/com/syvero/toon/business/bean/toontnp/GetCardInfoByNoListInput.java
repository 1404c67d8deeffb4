/*
 * Holds cardNoStr as one String; any list it encodes is left unsplit here.
 */
package com.syvero.toon.business.bean.toontnp;

public class GetCardInfoByNoListInput {
    private String cardNoStr;

    public String getCardNoStr() {
        return cardNoStr;
    }

    public void setCardNoStr(String cardNoStr) {
        this.cardNoStr = cardNoStr;
    }
}
