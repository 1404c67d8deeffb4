/*
 * Plain holder of one colleague card's feed id and its int use status, changed only through
 * getters and setters.
 */
package com.syvero.toon.business.bean;

/**
 * 同事，指的是同一公司下的卡片
 */
public class Colleague {

    //同事的ID
    private String feedId;
    //同事和当前卡片使用状态
    private int useStatus;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }
}
