/*
 * Shared request bean for door guard calls that extends DgBaseInput with identity ids, two paging
 * pairs, list fields and two admin switches. Every field is a String, including counts such as
 * offset and limit and the switches, so callers format numbers and flags as text before setting
 * them. An unset field stays null. DgRepairDeviceInfoInput extends this class and adds a repair
 * status.
 */
package com.syvero.doorguard.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * Common request body of the door guard service: ids, paging and the admin switches.
 */
public class TNPDoorGuardCommonInput extends DgBaseInput {
    /**
     * The id fields are independent of each other, and nothing here requires any of them or checks
     * that they belong together.
     */
    private String userId;
    private String feedId;
    private String communityId;
    private String customerId;
    private String cardId;
    private String tacticId;
    private String name;
    /**
     * lockList is a single string, so a caller must join any list of locks into one value before
     * setting it.
     */
    private String lockList;
    /**
     * datum and step are text here, while TNPDoorGuardDispatchCardHistoryInput holds fields of the
     * same names as a Long and an int.
     */
    private String datum;
    private String step;
    /**
     * offset and limit are a second paging pair, also strings, so a caller passes "20" rather than
     * 20.
     */
    private String offset;
    private String limit;
    /**
     * stateList is one string like lockList, so several states must already be combined by the
     * caller.
     */
    private String stateList;
    private String allowAutoSend;
    private String allowGrantGuest;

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

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTacticId() {
        return tacticId;
    }

    public void setTacticId(String tacticId) {
        this.tacticId = tacticId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLockList() {
        return lockList;
    }

    public void setLockList(String lockList) {
        this.lockList = lockList;
    }

    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getStateList() {
        return stateList;
    }

    public void setStateList(String stateList) {
        this.stateList = stateList;
    }

    public void setAllowAutoSend(String allowAutoSend) {
        this.allowAutoSend = allowAutoSend;
    }

    public String getAllowGrantGuest() {
        return allowGrantGuest;
    }

    public void setAllowGrantGuest(String allowGrantGuest) {
        this.allowGrantGuest = allowGrantGuest;
    }
}
