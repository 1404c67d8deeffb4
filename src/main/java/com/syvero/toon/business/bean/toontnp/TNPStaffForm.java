/*
 * Pairs a user feed id with an exchange mode; exchangeMode is a boxed Integer, so an unset mode
 * reads as null rather than a default.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * 拉人
 */
public class TNPStaffForm {
    /**
     * 交换模式
     */
    private Integer exchangeMode;
    /**
     * 用户feedId
     */
    private String feedId;

    public Integer getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(Integer exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
