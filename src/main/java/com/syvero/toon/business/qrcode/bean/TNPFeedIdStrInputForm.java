/*
 * Request form holding one feed id string, with no validation.
 */
package com.syvero.toon.business.qrcode.bean;

public class TNPFeedIdStrInputForm {
    private String feedIdStr;

    public String getFeedIdStr() {
        return feedIdStr;
    }

    public void setFeedIdStr(String feedIdStr) {
        this.feedIdStr = feedIdStr;
    }
}
