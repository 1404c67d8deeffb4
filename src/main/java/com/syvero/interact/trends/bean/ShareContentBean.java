/*
 * Caller fills every field through setters, since none have getters. The class takes part in
 * routing through IRouter and can be passed along because it is Serializable. The post is named by
 * feedId and rssId, and the chat shows shareTitle, shareContent and shareImageUrl. shareUrl and
 * toonProtocolUrl are two separate links.
 */
package com.syvero.interact.trends.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * A post shared into a chat: the sharing card, the post, and the title, text, picture and links the chat shows.
 */
public class ShareContentBean implements IRouter, Serializable {
    private String feedId;
    private String rssId;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;
    private String toonProtocolUrl;
    /** The chat's kind of share, which the chat chooser reads: "0", a plain share of a link. */
    private String shareType = "0";

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }
}
