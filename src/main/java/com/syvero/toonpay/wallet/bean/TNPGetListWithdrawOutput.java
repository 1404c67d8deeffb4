/*
 * Serializable holder of amount, bank card number, bank name and trade status strings plus a
 * withdrawTime Long, all read through getters.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPGetListWithdrawOutput implements Serializable {
    private String amount;
    private String bankCardNo;
    private String bankName;
    private String tradeStatus;
    /**
     * Boxed, so null until filled.
     */
    private Long withdrawTime;

    public String getAmount() {
        return amount;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public Long getWithdrawTime() {
        return withdrawTime;
    }
}
