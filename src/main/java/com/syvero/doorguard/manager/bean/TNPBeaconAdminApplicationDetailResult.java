/*
 * Serializable bean for a card application's details. It holds ids for the customer, user, feed
 * and avatar, a title and subtitle, a name, phone and address, the card type as both an int and a
 * name, a card count and a total price. It only stores values.
 */
package com.syvero.doorguard.manager.bean;

import java.io.Serializable;

/**
 * Details of a card application.
 */
public class TNPBeaconAdminApplicationDetailResult implements Serializable {
    private String customerId;
    private String userId;
    private String feedId;
    /**
     * title and subtitle are text fields kept apart from name, and each one is set on its own.
     */
    private String title;
    private String subtitle;
    private String avatarId;
    private String name;
    private String phone;
    private String address;
    /**
     * cardType is the numeric form and cardTypeName the display text, and because they are set
     * separately nothing keeps the two in step.
     */
    private int cardType;
    private String cardTypeName;
    /**
     * cardCount is an int while totalPrice is a String, so any arithmetic on the price means
     * parsing it first, reading "30" as 30 before comparing.
     */
    private int cardCount;
    /**
     * totalPrice has only a getter here, so its value comes from whatever fills the bean, and it
     * stays null if that source has none.
     */
    private String totalPrice;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }
}
