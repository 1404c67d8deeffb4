/*
 * Write-only share payload: feed id, URL, image URL, title, content and type, all Strings set one
 * by one, with no getters.
 */
package com.syvero.toon.third.share.bean;

import java.io.Serializable;

/**
 * A page shared to friends in a chat: handed to the chat's choose screen.
 */
public class ShareToonFriendsBean implements Serializable {

    private String feedId;
    /**
     * URLs are stored exactly as given, with no parsing or encoding here.
     */
    private String shareUrl;
    private String shareImageUrl;
    private String shareTitle;
    private String shareContent;
    /**
     * The share type is free text with no check, so any String is stored.
     */
    private String shareType;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
