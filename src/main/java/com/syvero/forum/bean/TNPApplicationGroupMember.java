/*
 * Serializable bean for one group member entry with an apply time: card id, avatar url, name,
 * subtitle and apply time, all strings with plain accessors.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPApplicationGroupMember implements Serializable {
    private String cardId;
    private String avatarUrl;
    private String name;
    private String subTitle;
    /**
     * applyTime is text, so it is shown or sorted as given and must be parsed before any time
     * arithmetic.
     */
    private String applyTime;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
}
