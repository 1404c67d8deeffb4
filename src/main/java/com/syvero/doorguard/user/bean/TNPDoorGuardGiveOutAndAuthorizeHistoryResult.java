/*
 * Describes one record of a card being given away or authorized: the log and card ids, the
 * community and customer, the target user and feed, the card type and tactic names, and the
 * creation and expiry times. It is Serializable and only plain getter and setter pairs.
 */
package com.syvero.doorguard.user.bean;

import java.io.Serializable;

/**
 * 获取赠送和授权记录结果
 */
public class TNPDoorGuardGiveOutAndAuthorizeHistoryResult implements Serializable{

    private String logId;

    private String cardId ;

    private String communityId;

    private String customerId ;

    private String communityName ;

    /**
     * The target fields identify the other party in the record, kept apart from customerId.
     */
    private String targetUserId ; //资源userId

    private String targetFeedId ; //资源feedId

    /**
     * created and expireTime are longs that default to 0 when the source leaves them out.
     */
    private long created ;

    private String cardTypeName ;

    private String tacticName ;

    /**
     * Code that reads this value should treat 0 as not set before formatting it or comparing it
     * with the current time.
     */
    private long expireTime ; //过期时间

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetFeedId() {
        return targetFeedId;
    }

    public void setTargetFeedId(String targetFeedId) {
        this.targetFeedId = targetFeedId;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getTacticName() {
        return tacticName;
    }

    public void setTacticName(String tacticName) {
        this.tacticName = tacticName;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
