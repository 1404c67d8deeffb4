/*
 * Collects one share request as plain String fields, with no checks and no defaults: each is null
 * until set. Every field takes part in serialization, so the whole request survives being passed
 * between screens.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * What a share carries: the source (app, feed, subscription, content), the title, text, link,
 * image and Toon protocol link, and the channel it goes to ("1", "2"). Passed between screens
 * as a Serializable extra.
 */
public class ShareContentBean implements Serializable {

    /**
     * appId, rssId and contentId have setters but no getters, so once set they are read out only
     * when the bean is serialized or read reflectively.
     */
    private String appId;
    private String feedId;
    private String rssId;
    private String contentId;
    private String shareType;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImageUrl;
    /**
     * Kept apart from shareUrl, and setting one leaves the other unchanged.
     */
    private String toonProtocolUrl;
    /**
     * Stored as text, so readers compare strings: "1" and " 1" differ, and null means the setter
     * never ran.
     */
    private String channel;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
