/*
 * Serializable carrier for one shared item. It holds ids for the app, feed, rss source and
 * content, a share type, and the title, summary, link and image address shown for the share. It
 * has only getters and setters, so no field is required or checked, and unset values stay null.
 */
package com.syvero.toon.message.moudle.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

public class ShareContentBean implements IRouter, Serializable {
    /**
     * 载体ID
     */
    private String appId;
    private String feedId;
    private String shareTitle;
    /**
     * Free text; nothing here restricts its values.
     */
    private String shareType;
    /**
     * Kept separately from shareUrl; the class stores both and does not choose between them.
     */
    private String toonProtocolUrl;
    private String rssId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Declared below its getter and setter, which Java allows because fields are visible
     * throughout the class body.
     */
    private String contentId;
    /**
     * 分享内容摘要
     */
    private String shareContent;
    private String shareUrl;
    /**
     * The image address is kept as a String and is neither loaded nor validated here.
     */
    private String shareImageUrl;

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getToonProtocolUrl() {
        return toonProtocolUrl;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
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


}
