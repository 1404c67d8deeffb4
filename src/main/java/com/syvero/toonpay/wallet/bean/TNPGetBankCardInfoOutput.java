/*
 * Serializable holder of one cardType string with a getter only.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPGetBankCardInfoOutput implements Serializable {
    private String cardType;

    public String getCardType() {
        return cardType;
    }
}
