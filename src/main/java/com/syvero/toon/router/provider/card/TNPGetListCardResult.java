/*
 * A card returned by the list query: card number, title, feed id, avatar, background, profile
 * details such as sex, birthday, interest and live place, a status, and two nested lists. Most
 * fields are read-only.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;
import java.util.List;

public class TNPGetListCardResult implements Serializable {

    private String cardNumber;
    private String title;
    /**
     * joinMethod, sex and status are boxed Integers, so each can be null when unset and must be
     * checked before unboxing.
     */
    private Integer joinMethod;
    private String feedId;
    private String avatarId;
    private Integer sex;
    private String birthday;
    /**
     * Both list getters return the held list itself, and each is null when unset.
     */
    private List<TNPUserCardSelfIntrolLabel> userCardSelfIntrolLabelList;
    private String interest;
    private String subtitle;
    private String livePlace;
    private Integer status;
    private List<TNPGetListConfigFieldValueResult> configFieldValueList;
    private String backgroundId;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getTitle() {
        return title;
    }

    public Integer getJoinMethod() {
        return joinMethod;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    /**
     * avatarId is the one field with both a getter and a setter, so it is the only value that can
     * be replaced and read back.
     */
    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public Integer getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public List<TNPUserCardSelfIntrolLabel> getUserCardSelfIntrolLabelList() {
        return userCardSelfIntrolLabelList;
    }

    public String getInterest() {
        return interest;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLivePlace() {
        return livePlace;
    }

    public Integer getStatus() {
        return status;
    }

    public List<TNPGetListConfigFieldValueResult> getConfigFieldValueList() {
        return configFieldValueList;
    }

    /**
     * backgroundId can be set here but has no getter in this class.
     */
    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }
}
