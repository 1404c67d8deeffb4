/*
 * Wraps a single rssId String with a getter and setter.
 */
package com.syvero.interact.trends.bean;

public class GetShareInfoInput {
    private String rssId;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }
}
