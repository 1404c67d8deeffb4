package com.syvero.trends.bean;

/**
 * Request to share into trends: the sharing card and its words, and either the post shared
 * (rss or content id) or the shared link (app, address, text, icon, title, show type), with the
 * toon protocol address that opens it.
 */
public class ShareInput {
    private String feedId;
    private String commentContent;
    private String rssId;
    private String contentId;
    private String appId;
    private String linkUrl;
    private String text;
    private String icon;
    private String title;
    private String showType;
    private String toonProtocolUrl;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setToonProtocolUrl(String toonProtocolUrl) {
        this.toonProtocolUrl = toonProtocolUrl;
    }
}
