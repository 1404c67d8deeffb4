/*
 * Request bean for sending a card. It extends DgBaseInput with ids for the sender and the target,
 * the card type, tactic and community, a count and period, contact details, three address parts,
 * an attend number and a payed value. Numbers such as cardType, cardCount, period, unit and payed
 * are primitive ints that read 0 when untouched, while ids and text stay null until set.
 */
package com.syvero.doorguard.manager.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * Request of the admin card send.
 */
public class TNPBeaconAdminCardSendInput extends DgBaseInput {
    /**
     * userId and feedId sit beside targetUserId and targetFeedId, and since the two pairs are set
     * independently a caller must fill each pair itself.
     */
    private String userId;
    private String feedId;
    private String customerId;
    private int cardType;
    private String tacticId;
    private String communityId;
    private int cardCount;
    /**
     * period and unit are ints here, matching TNPBeaconAdminCardholderEditInput, while
     * TNPDoorGuardCardholderOutput holds period as a String, so a value taken from that bean must
     * be parsed, turning "12" into 12.
     */
    private int period;
    private int unit;
    private String name;
    private String phone;
    private String targetFeedId;
    private String targetUserId;
    /**
     * The three address parts have setters only, so they are written and sent but never read back
     * in this class.
     */
    private String address1;
    private String address2;
    private String address3;
    private String attendNo;
    /**
     * payed is an int rather than a boolean, so it holds whatever number the caller sets, and 0
     * when left untouched.
     */
    private int payed;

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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getTacticId() {
        return tacticId;
    }

    public void setTacticId(String tacticId) {
        this.tacticId = tacticId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTargetFeedId() {
        return targetFeedId;
    }

    public void setTargetFeedId(String targetFeedId) {
        this.targetFeedId = targetFeedId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAttendNo() {
        return attendNo;
    }

    public void setAttendNo(String attendNo) {
        this.attendNo = attendNo;
    }

    public int getPayed() {
        return payed;
    }

    public void setPayed(int payed) {
        this.payed = payed;
    }
}
