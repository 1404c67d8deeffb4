/*
 * Serializable holder that pairs a payer's feed ID with a payment amount. Both are kept as
 * strings, so the amount is carried as text and never parsed here.
 */
package com.syvero.toonpay.gathering.bean;

import java.io.Serializable;

public class PayerOrderIn implements Serializable{
    /**
     * 用户feedId
     */
    private String feedId;
    /**
     * 支付金额
     */
    private String payAmount;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
