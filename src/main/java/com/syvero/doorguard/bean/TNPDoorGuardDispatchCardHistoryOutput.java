/*
 * Serializable bean for one dispatch log entry. It carries ids for the customer, community, user,
 * feed and avatar, display names for the person, tactic and card type, an int state and two long
 * times. It only stores values and makes no checks.
 */
package com.syvero.doorguard.bean;

import java.io.Serializable;

/**
 * One entry of the admin card dispatch log.
 */
public class TNPDoorGuardDispatchCardHistoryOutput implements Serializable {
    private String customerId;
    private String communityId;
    private String userId;
    private String feedId;
    private String avatarId;
    private String name;
    private String tacticName;
    /**
     * tacticName and cardTypeName are display text rather than ids, so showing them needs no
     * further lookup.
     */
    private String cardTypeName;
    /**
     * state is a bare int, and this class gives its values no meaning, so that meaning comes from
     * whoever fills the bean.
     */
    private int state;
    /**
     * created and updated are primitive longs, so a missing value reads as 0 rather than null, and
     * nothing here says what unit they use.
     */
    private long created;
    private long updated;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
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

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }
}
