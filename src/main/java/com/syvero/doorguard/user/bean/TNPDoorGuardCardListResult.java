/*
 * Describes one entry in the user's owner card list. It holds the community's id, name and avatar,
 * the card's tactic and type names, timestamps and the owning feed, plus card counts and send and
 * grant flags. It is only plain getter and setter pairs with no logic.
 */
package com.syvero.doorguard.user.bean;

/**
 * 我的业主卡列表Bean
 */
public class TNPDoorGuardCardListResult {

    private String communityId;

    private String communityName;

    private String communityAvatar ;

    private String customerId ;

    private String tacticName ;

    private String cardTypeName ;

    /**
     * updateTime is a String, while the expiry is a long, so the two time values need different
     * handling.
     */
    private String updateTime;

    private String userFeedId ;

    private long expired ;

    /**
     * The int fields default to 0 when not set, so a missing count reads as zero cards.
     */
    private int cardCount ;

    /**
     * canSend and canGrant are ints and not booleans, so callers must compare them against
     * specific values.
     */
    private int canSend ;

    private int canGrant ;

    /**
     * The accessors are named isRealCard() and setRealCard, the bean style for a property called
     * realCard. Tools that map by field see the name isRealCard, while tools that map by accessor
     * see realCard.
     */
    private boolean isRealCard;

    public String getUserFeedId() {
        return userFeedId;
    }

    public void setUserFeedId(String userFeedId) {
        this.userFeedId = userFeedId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityAvatar() {
        return communityAvatar;
    }

    public void setCommunityAvatar(String communityAvatar) {
        this.communityAvatar = communityAvatar;
    }

    public String getTacticName() {
        return tacticName;
    }

    public void setTacticName(String tacticName) {
        this.tacticName = tacticName;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public long getExpired() {
        return expired;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public int getCanSend() {
        return canSend;
    }

    public void setCanSend(int canSend) {
        this.canSend = canSend;
    }

    public int getCanGrant() {
        return canGrant;
    }

    public void setCanGrant(int canGrant) {
        this.canGrant = canGrant;
    }

    public boolean isRealCard() {
        return isRealCard;
    }

     public void setRealCard(boolean realCard) {
        isRealCard = realCard;
    }
}
