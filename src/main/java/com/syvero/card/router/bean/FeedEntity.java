/*
 * Holds a feed's id and its enabled flag as plain strings, with getters and setters and no check
 * on either value.
 */
package com.syvero.card.router.bean;

/**
 * 动态的新增、分享时的基本信息
 */

public class FeedEntity {
    private String feedId;
    private String useStatus;//是否启用   1 启用  2 不启用

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

}
