/*
 * Carries content shared into a chat: title, summary, image address, type and a protocol URL.
 * Implementing IRouter and Serializable lets the router hand it to the message module as one
 * object.
 */
package com.syvero.addressBook.bean;

import com.solbeto.router.interfaces.IRouter;

import java.io.Serializable;

/**
 * 分享到聊天的内容，经路由交给消息模块
 */
public class ShareContentBean implements IRouter, Serializable {

    private String shareTitle;
    private String shareContent;//分享内容摘要
    private String shareImageUrl;
    /**
     * A free string; this class does not check its value.
     */
    private String shareType;
    private String toonProtocolUrl;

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

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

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
}
