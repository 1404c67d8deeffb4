/*
 * Serializable holder of one bank card number string, settable but not readable here.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPGetBankCardInfoInput implements Serializable {
    private String bankCardNo;

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
