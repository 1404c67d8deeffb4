/*
 * Holds feedIdStr as one String; it is not split into separate ids here.
 */
package com.syvero.toon.business.bean.toontnp;

public class TNPFeedIdStrInputForm {

    private String feedIdStr;

    public String getFeedIdStr() {
        return feedIdStr;
    }

    public void setFeedIdStr(String feedIdStr) {
        this.feedIdStr = feedIdStr;
    }
}
