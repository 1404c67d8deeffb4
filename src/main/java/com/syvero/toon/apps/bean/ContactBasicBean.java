/*
 * Serializable record of one chosen contact, with a feed id, avatar id, title and subtitle, set
 * only through setters; the class has no getters.
 */
package com.syvero.toon.apps.bean;

import java.io.Serializable;

/**
 * 选择的通讯录好友，回传给H5
 */
public class ContactBasicBean implements Serializable {

    private String feedId;
    private String avatarId;
    private String title;
    private String subTitle;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
