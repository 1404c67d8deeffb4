/*
 * Serializable holder for the input gathered when creating a forum: a card Feed entity, a separate
 * card feed id string, logo, background, subtitle, enroll type, name, broadcast category, back
 * title and bbs type. Every field starts null and has a plain getter and setter. Because the class
 * is Serializable, Java serialization also writes the cardFeed object, which must itself be
 * serializable or writing fails with NotSerializableException.
 */
package com.syvero.forum.bean;

import com.syvero.db.dao.entity.Feed;

import java.io.Serializable;

public class CreateForumBean implements Serializable {
    /**
     * Set independently of cardFeedId; nothing here keeps the two consistent.
     */
    private Feed cardFeed;
    private String forumLogo;
    private String background;
    private String forumSubTitle;
    /**
     * Stored as free strings; no value is checked here.
     */
    private String enrollType;
    private String forumName;
    private String broadcastCategory;
    private String backTitle;
    private String bbsType;
    private String cardFeedId;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public Feed getCardFeed() {
        return cardFeed;
    }

    public void setCardFeed(Feed cardFeed) {
        this.cardFeed = cardFeed;
    }


    public String getBackTitle() {
        return backTitle;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    public String getForumLogo() {
        return forumLogo;
    }

    public void setForumLogo(String forumLogo) {
        this.forumLogo = forumLogo;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getForumSubTitle() {
        return forumSubTitle;
    }

    public void setForumSubTitle(String forumSubTitle) {
        this.forumSubTitle = forumSubTitle;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }
}
