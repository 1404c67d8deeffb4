/*
 * Holds one forum's data for the main screen as serializable fields with paired getters and
 * setters. It adds isInGroup, which passes the identity string to ForumUtil.isInGroup. Most values
 * are strings kept as given. level and members are ints, so they read 0 when unset.
 */
package com.syvero.forum.bean;

import com.syvero.forum.utils.ForumUtil;

import java.io.Serializable;

public class ForumMainBean implements Serializable {
    private String background;
    private String bbsType;
    private String broadcastCategory;
    private String broadcastSubCategory;
    private String cardFeedId;
    private String enrollType;
    private String feedId;
    private String groupNo;
    private String groupSource;
    private String iconUrl;
    /**
     * Read by isInGroup; whether a null or unlisted value counts as in the group is up to
     * ForumUtil alone.
     */
    private String identity;
    /**
     * Held as text, not as a boolean; nothing in this class reads its meaning.
     */
    private String isDel;
    /**
     * An int, so an unset level and a real level 0 look the same; members works the same way.
     */
    private int level;
    private int members;
    private String name;
    private String subTitle;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getGroupSource() {
        return groupSource;
    }

    public void setGroupSource(String groupSource) {
        this.groupSource = groupSource;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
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

    /**
     * In the forum as its creator, a manager or a member (identity 1, 2 or 3).
     */
    public boolean isInGroup() {
        // Worked out on each call from the current identity, so it follows any later setIdentity.
        return ForumUtil.isInGroup(identity);
    }
}
