/*
 * Serializable holder of a card number and a sign; the card number has a getter, the sign only a
 * setter.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPRemoveBankCardInput implements Serializable {
    private String cardNo;
    private String sign;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
