/*
 * Share payload for one item. It holds generic title, content, image and link fields, per-channel
 * image URLs, link URLs, titles and texts, and protocol URLs for the two Toon channels, plus
 * rssId, a feed id, a channel string and an attachData JSON string. Almost every member is a plain
 * accessor. getAppId is the exception: it reads appId out of attachData on each call and writes it
 * into the appId field, so attachData wins over setAppId. getDefaultIcon decodes a drawable
 * resource through the application context and uses no instance state.
 */
package com.syvero.interact.trends.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not Serializable, unlike the other beans in this package that implement the interface.
 */
public class TNBShareContentItem{

    /**
     * Protocol URLs exist only for the Toon and Toon circle channels; the other channels have
     * image and link URL fields instead.
     */
    private String shareToonProtocolUrl;
    private String shareToonCircleProtocolUrl;

    public String getShareToonProtocolUrl() {
        return shareToonProtocolUrl;
    }

    public void setShareToonProtocolUrl(String shareToonProtocolUrl) {
        this.shareToonProtocolUrl = shareToonProtocolUrl;
    }

    public String getShareToonCircleProtocolUrl() {
        return shareToonCircleProtocolUrl;
    }

    public void setShareToonCircleProtocolUrl(String shareToonCircleProtocolUrl) {
        this.shareToonCircleProtocolUrl = shareToonCircleProtocolUrl;
    }

    /**
     * No-arg constructor only; every field is filled afterwards through setters or reflection.
     */
    public TNBShareContentItem() {
    }
    /**
     * Derives appId from attachData when possible. With attachData {"appId":"a1"} and
     * setAppId("b2") called earlier, this returns "a1" and leaves the field as "a1". With null or
     * empty attachData, or JSON lacking the key, the last value passed to setAppId is returned
     * unchanged.
     */
    public String getAppId() {
        if(!TextUtils.isEmpty(attachData)) {
            try {
                // Parsing runs on every call; malformed text throws JSONException, which is caught
                // below.
                JSONObject jsonObject = new JSONObject(attachData);
                if (jsonObject.has("appId")) {
                    // Overwrites the cached field as a side effect, so a later setAppId value is
                    // replaced again on the next call while attachData still carries an appId key.
                    appId = jsonObject.getString("appId");
                }
            } catch (JSONException e) {
                // On a parse failure the stack trace is printed and the method falls through,
                // returning whatever appId already held.
                e.printStackTrace();
            }
        }
        return appId;
    }

    /**
     * Only takes effect in getAppId while attachData is empty or has no appId key.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAttachData() {
        return attachData;
    }

    /**
     * Changing attachData changes what the next getAppId call returns, even when setAppId was
     * called afterwards.
     */
    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }
    private String appId;
    private String attachData;
    /**
     * Starts as an empty string rather than null, unlike most string fields in this class.
     */
    private String shareChannel = "";

    public String getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }
    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    /**
     * The accessor names keep the field's m prefix, giving the bean property mMyFeedId.
     */
    public String getmMyFeedId() {
        return mMyFeedId;
    }

    public void setmMyFeedId(String mMyFeedId) {
        this.mMyFeedId = mMyFeedId;
    }

    private String rssId;
    private String mMyFeedId;

    /**
     * Generic share fields, each null until set; they are separate from the per-channel fields
     * further down, and nothing here copies between the two groups.
     */
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareUrl;
    /**
     * The QQ channel's link URL lives here among the generic fields, while the other channels'
     * link URLs are declared in the per-channel block below.
     */
    private String shareQQUrl;

    /**
     * Static, so it needs no instance, and it always returns the constant 1L.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }

    //分享页面数据
    private String shareToonImageUrl;
    /**
     * Per-channel image URLs cover Toon, Toon circle, WeChat, WeChat circle, Weibo, QQ and QQ
     * space. Link URLs cover Toon, Toon circle, WeChat, WeChat circle and QQ space; Weibo has no
     * link URL field. Every field here is null until set.
     */
    private String shareToonCircleImageUrl;
    private String shareWeChatImageUrl;
    private String shareWeChatCircleImageUrl;
    private String shareWeiBoImageUrl;
    private String shareQQImageUrl;
    private String shareQQSpaceImageUrl;
    private String shareToonUrl;
    private String shareToonCircleUrl;
    private String shareWeChatUrl;
    private String shareWeChatCircleUrl;
    private String shareQQSpaceUrl;

    public String getShareToonImageUrl() {
        return shareToonImageUrl;
    }

    public void setShareToonImageUrl(String shareToonImageUrl) {
        this.shareToonImageUrl = shareToonImageUrl;
    }

    public String getShareToonCircleImageUrl() {
        return shareToonCircleImageUrl;
    }

    public void setShareToonCircleImageUrl(String shareToonCircleImageUrl) {
        this.shareToonCircleImageUrl = shareToonCircleImageUrl;
    }

    public String getShareWeChatImageUrl() {
        return shareWeChatImageUrl;
    }

    public void setShareWeChatImageUrl(String shareWeChatImageUrl) {
        this.shareWeChatImageUrl = shareWeChatImageUrl;
    }

    public String getShareWeChatCircleImageUrl() {
        return shareWeChatCircleImageUrl;
    }

    public void setShareWeChatCircleImageUrl(String shareWeChatCircleImageUrl) {
        this.shareWeChatCircleImageUrl = shareWeChatCircleImageUrl;
    }

    public String getShareQQImageUrl() {
        return shareQQImageUrl;
    }

    public void setShareQQImageUrl(String shareQQImageUrl) {
        this.shareQQImageUrl = shareQQImageUrl;
    }

    public String getShareQQSpaceImageUrl() {
        return shareQQSpaceImageUrl;
    }

    public void setShareQQSpaceImageUrl(String shareQQSpaceImageUrl) {
        this.shareQQSpaceImageUrl = shareQQSpaceImageUrl;
    }

    public String getShareToonUrl() {
        return shareToonUrl;
    }

    public void setShareToonUrl(String shareToonUrl) {
        this.shareToonUrl = shareToonUrl;
    }

    public String getShareToonCircleUrl() {
        return shareToonCircleUrl;
    }

    public void setShareToonCircleUrl(String shareToonCircleUrl) {
        this.shareToonCircleUrl = shareToonCircleUrl;
    }

    public String getShareWeChatUrl() {
        return shareWeChatUrl;
    }

    public void setShareWeChatUrl(String shareWeChatUrl) {
        this.shareWeChatUrl = shareWeChatUrl;
    }

    public String getShareWeChatCircleUrl() {
        return shareWeChatCircleUrl;
    }

    public void setShareWeChatCircleUrl(String shareWeChatCircleUrl) {
        this.shareWeChatCircleUrl = shareWeChatCircleUrl;
    }

    public String getShareQQSpaceUrl() {
        return shareQQSpaceUrl;
    }

    public void setShareQQSpaceUrl(String shareQQSpaceUrl) {
        this.shareQQSpaceUrl = shareQQSpaceUrl;
    }

    public String getShareToonTitle() {
        return shareToonTitle;
    }

    public void setShareToonTitle(String shareToonTitle) {
        this.shareToonTitle = shareToonTitle;
    }

    public String getShareToonCircleTitle() {
        return shareToonCircleTitle;
    }

    public void setShareToonCircleTitle(String shareToonCircleTitle) {
        this.shareToonCircleTitle = shareToonCircleTitle;
    }

    public String getShareWeChatTitle() {
        return shareWeChatTitle;
    }

    public void setShareWeChatTitle(String shareWeChatTitle) {
        this.shareWeChatTitle = shareWeChatTitle;
    }

    public String getShareWeChatCircleTitle() {
        return shareWeChatCircleTitle;
    }

    public void setShareWeChatCircleTitle(String shareWeChatCircleTitle) {
        this.shareWeChatCircleTitle = shareWeChatCircleTitle;
    }

    public String getShareQQTitle() {
        return shareQQTitle;
    }

    public void setShareQQTitle(String shareQQTitle) {
        this.shareQQTitle = shareQQTitle;
    }

    public String getShareQQSpaceTitle() {
        return shareQQSpaceTitle;
    }

    public void setShareQQSpaceTitle(String shareQQSpaceTitle) {
        this.shareQQSpaceTitle = shareQQSpaceTitle;
    }

    public String getShareToonText() {
        return shareToonText;
    }

    public void setShareToonText(String shareToonText) {
        this.shareToonText = shareToonText;
    }

    public String getShareWeChatText() {
        return shareWeChatText;
    }

    public void setShareWeChatText(String shareWeChatText) {
        this.shareWeChatText = shareWeChatText;
    }

    public String getShareWeiBoText() {
        return shareWeiBoText;
    }

    public void setShareWeiBoText(String shareWeiBoText) {
        this.shareWeiBoText = shareWeiBoText;
    }

    public String getShareQQText() {
        return shareQQText;
    }

    public void setShareQQText(String shareQQText) {
        this.shareQQText = shareQQText;
    }

    public String getShareQQSpaceText() {
        return shareQQSpaceText;
    }

    public void setShareQQSpaceText(String shareQQSpaceText) {
        this.shareQQSpaceText = shareQQSpaceText;
    }

    public String getShareMessageText() {
        return shareMessageText;
    }

    public void setShareMessageText(String shareMessageText) {
        this.shareMessageText = shareMessageText;
    }

    //分享页面文本
    private String shareToonTitle = "";
    /**
     * Per-channel titles and texts start as empty strings, not null. Titles exist for every
     * channel except Weibo. Texts exist for Toon, WeChat, Weibo, QQ, QQ space and a message text,
     * with none for the two circle channels.
     */
    private String shareToonCircleTitle = "";
    private String shareWeChatTitle = "";
    private String shareWeChatCircleTitle = "";
    private String shareQQTitle = "";
    private String shareQQSpaceTitle = "";
    private String shareToonText = "";
    private String shareWeChatText = "";
    private String shareWeiBoText = "";
    private String shareQQText = "";
    private String shareQQSpaceText = "";
    private String shareMessageText = "";

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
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
    public String getShareQQUrl() {
        return shareQQUrl;
    }

    public void setShareQQUrl(String shareQQUrl) {
        this.shareQQUrl = shareQQUrl;
    }

    /**
     * Decodes a fresh Bitmap from the app's resources on each call, with no caching, and returns
     * null if the resource cannot be decoded into an image.
     */
    public Bitmap getDefaultIcon(int resId){
        return BitmapFactory.decodeResource(AppContextUtils.getAppContext().getResources(), resId);
    }

    /**
     * The Weibo image URL accessors are declared apart from the other image URL accessors but read
     * the field in the same per-channel block.
     */
    public String getShareWeiBoImageUrl() {
        return shareWeiBoImageUrl;
    }

    public void setShareWeiBoImageUrl(String shareWeiBoImageUrl) {
        this.shareWeiBoImageUrl = shareWeiBoImageUrl;
    }
}
