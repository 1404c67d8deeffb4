/*
 * Describes one feed, such as a group member or an @ target, by its feed and user ids plus display
 * title, subtitle and avatar. Implementing Serializable lets it travel inside an Intent or Bundle;
 * every field it holds is a String, so the whole object serializes.
 */
package com.solvotec.tnim.comm;

import java.io.Serializable;

/**
 * 名片（群成员、@对象），以feedId和userId传给IM
 */
public class Feed implements Serializable {

    private String feedId; //名片ID

    private String userId; //用户ID

    private String title; //名称

    private String subTitle; //副标题

    private String avatarId; //头像

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }
}
