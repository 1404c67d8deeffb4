/*
 * Request form for recommending a card: the target card's feed id, the feed id of the card it came
 * from, and two optional values that are simply left null when not supplied. All four are plain
 * strings with no checks.
 */
package com.syvero.toon.router.provider.card;

public class TNPCardRecommendInputForm {
    /**
     * 名片Feed Id
     */
    private String feedId;

    /**
     * 来源名片的Feed Id
     */
    private String recommendFeedId;

    /**
     * （可不传）0：**推荐了你的名片,1：**向你推荐了**名片；
     */
    private String recommendStatus;

    /**
     * （可不传）固定格式，例如：
     * {
     * "domain":"TOON",
     * "categoryId":"CHAT_INTO_CONTACT",
     * "data":{
     * "nickname":"小明"
     * }
     * }
     */
    private String recommendReason;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRecommendFeedId() {
        return recommendFeedId;
    }

    public void setRecommendFeedId(String recommendFeedId) {
        this.recommendFeedId = recommendFeedId;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    /**
     * Takes the reason as raw JSON text; nothing here parses or validates it, so a malformed
     * string is passed along unchanged.
     */
    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }
}
