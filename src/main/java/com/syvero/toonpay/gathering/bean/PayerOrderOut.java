/*
 * Serializable payer entry with six string fields. Avatar id and title can be read and set; feed
 * id, pay amount, pay status and user id have getters only, so this class never assigns them.
 */
package com.syvero.toonpay.gathering.bean;

import java.io.Serializable;

public class PayerOrderOut implements Serializable {
    private String avatarId;
    private String title;
    private String feedId;
    private String payAmount;
    private String payStatus;
    private String userId;

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }
}
