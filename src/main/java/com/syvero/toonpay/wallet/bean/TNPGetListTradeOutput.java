/*
 * Serializable, getter-only holder of one trade record: amount, balance type, two trade numbers
 * (outTradeNo and tradeFlowNo), status and title as strings, and the time as a Long.
 */
package com.syvero.toonpay.wallet.bean;

import java.io.Serializable;

public class TNPGetListTradeOutput implements Serializable {
    private String amount;
    private String balanceType;
    private String outTradeNo;
    private String tradeFlowNo;
    private String tradeStatus;
    /**
     * A boxed Long that is null until filled; unboxing it then throws.
     */
    private Long tradeTime;
    private String tradeTitle;

    public String getAmount() {
        return amount;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTradeFlowNo() {
        return tradeFlowNo;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public Long getTradeTime() {
        return tradeTime;
    }

    public String getTradeTitle() {
        return tradeTitle;
    }
}
