/*
 * Carries one recommendation: a Long id, the owner's feed and user identifiers, and the
 * recommender's feed identifier, status, title, avatar, subtitle and reason as strings. It is a
 * plain holder with a no-argument and an all-arguments constructor and one getter and setter per
 * field, with no checks or derived values, so every field may be null.
 */
package com.syvero.db.dao.entity;

/**
 * Title: ToonCardRecommend<br>
 * Description: 推荐连接引擎扩展字段<br>
 */
public class ToonCardRecommend {
    
    /**
     * 主键Id
     */
    private Long id;
    
    /**
     * 本人Feedid
     */
    private String feedId;
    
    /**
     * 用户ID
     */
    private String userId;
    
    /**
     * 推荐者feedid
     */
    private String recommendFeedId;
    
    /**
     * 推荐者连接状态
     */
    private String recommendStatus;
    
    /**
     * 推荐者称呼
     */
    private String recommendTitle;
    
    public String getRecommendTitle() {
        return recommendTitle;
    }
    
    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }
    
    /**
     * 推荐者头像
     */
    private String recommendAvatar;

    /**
     * 推荐者心迹
     */
    private String recommendSubtitle;

    public String getRecommendSubtitle() {
        return recommendSubtitle;
    }

    public void setRecommendSubtitle(String recommendSubtitle) {
        this.recommendSubtitle = recommendSubtitle;
    }

    public String getRecommendAvatar() {
        return recommendAvatar;
    }
    
    public void setRecommendAvatar(String recommendAvatar) {
        this.recommendAvatar = recommendAvatar;
    }
    
    /**
     * 推荐理由
     */
    private String recommendReason;
    
    public String getRecommendReason() {
        return recommendReason;
    }
    
    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }
    
    public String getRecommendStatus() {
        return recommendStatus;
    }
    
    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }
    
    public String getRecommendFeedId() {
        return recommendFeedId;
    }
    
    public void setRecommendFeedId(String recommendFeedId) {
        this.recommendFeedId = recommendFeedId;
    }
    
    public String getUserId() {
        return userId;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public String getFeedId() {
        return feedId;
    }
    
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
    
    /**
     * id is a boxed Long, so it is null until a value is assigned.
     */
    public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    /**
     * Parameters run id, feedId, userId, recommendFeedId, recommendStatus, recommendReason,
     * recommendAvatar, recommendTitle, recommendSubtitle, which differs from the field declaration
     * order; since the last eight are all Strings, passing values in declaration order compiles
     * but stores the title in the reason field.
     */
    public ToonCardRecommend(Long id, String feedId, String userId,
            String recommendFeedId, String recommendStatus,
            String recommendReason, String recommendAvatar,
            String recommendTitle, String recommendSubtitle) {
        this.id = id;
        this.feedId = feedId;
        this.userId = userId;
        this.recommendFeedId = recommendFeedId;
        this.recommendStatus = recommendStatus;
        this.recommendReason = recommendReason;
        this.recommendAvatar = recommendAvatar;
        this.recommendTitle = recommendTitle;
        this.recommendSubtitle = recommendSubtitle;
    }
    
    /**
     * Leaves every field null, including id, until the setters fill it.
     */
    public ToonCardRecommend() {
    }
    
}
