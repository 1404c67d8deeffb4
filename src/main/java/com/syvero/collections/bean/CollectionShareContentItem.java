/*
 * Carries the data for one share action: a generic content, title, image and link, plus separate
 * image, link, title and text fields per target channel such as Toon, WeChat, QQ, QQ space and
 * Weibo. Most members are plain accessors. getAppId is the exception: each call may overwrite the
 * stored app id with a value parsed from attachData. getDefaultIcon decodes a bitmap resource
 * through the application context and reads no field. Title and text fields start as empty
 * strings, while URL and id fields start as null.
 */
package com.syvero.collections.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享的内容类定义
 */

public class CollectionShareContentItem {

    private static final long serialVersionUID = 1L;
    /**
     * A value stored here through setAppId can be replaced by getAppId when attachData yields a
     * value, so a later read may not return what was set.
     */
    private String appId;
    /**
     * Read as a JSON object string by getAppId on every call; content that does not parse is
     * tolerated there and only logged.
     */
    private String attachData;
    //默认值为空
    private String shareChannel = "";
    private String rssId;
    /**
     * The m prefix is part of the property name, so the accessors are getmMyFeedId and
     * setmMyFeedId.
     */
    private String mMyFeedId;
    /**
     * Generic content and title, both null until set, unlike the per-channel titles and texts
     * below, which start empty.
     */
    private String shareContent;
    private String shareTitle;
    private String shareImageUrl;
    private String shareUrl;
    private String shareQQUrl;
    /**
     * Per-channel image URLs, one field per target, all null until set; the Weibo image URL is
     * declared separately at the end of the field list.
     */
    private String shareToonImageUrl;
    private String shareToonCircleImageUrl;
    private String shareWeChatImageUrl;
    private String shareWeChatCircleImageUrl;
    private String shareQQImageUrl;
    private String shareQQSpaceImageUrl;
    /**
     * Per-channel link URLs, null until set; Toon and Toon circle each also have a protocol URL
     * field kept apart from the plain link.
     */
    private String shareToonUrl;
    private String shareToonProtocolUrl;
    private String shareToonCircleUrl;
    private String shareToonCircleProtocolUrl;
    private String shareWeChatUrl;
    private String shareWeChatCircleUrl;
    private String shareQQSpaceUrl;
    /**
     * Per-channel titles default to the empty string, so an unset title reads as empty text rather
     * than null.
     */
    private String shareToonTitle = "";
    private String shareToonCircleTitle = "";
    private String shareWeChatTitle = "";
    private String shareWeChatCircleTitle = "";
    private String shareQQTitle = "";
    private String shareQQSpaceTitle = "";
    /**
     * Per-channel body texts for Toon, WeChat, Weibo, QQ, QQ space and message, each defaulting to
     * the empty string.
     */
    private String shareToonText = "";
    private String shareWeChatText = "";
    private String shareWeiBoText = "";
    private String shareQQText = "";
    private String shareQQSpaceText = "";
    private String shareMessageText = "";
    /**
     * Null until set, like the other image URL fields.
     */
    private String shareWeiBoImageUrl;

    /**
     * Returns only the protocol URL; shareToonUrl is a separate field and setting either never
     * changes the other.
     */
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
     * Static accessor for the constant above; its result does not depend on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Returns appId, but first, when attachData is non-empty, parses it as a JSON object and, if
     * the looked-up key is present, writes that key's string value into appId. The write persists
     * in the field, so later calls still return it even after attachData is cleared. With
     * attachData null or empty, the stored appId is returned unchanged.
     */
    public String getAppId() {
        // TextUtils.isEmpty treats both null and the empty string as empty, so neither reaches the
        // JSON parser.
        if (!TextUtils.isEmpty(attachData)) {
            try {
                // The JSON is parsed anew on every call; nothing is cached except the overwritten
                // appId field.
                JSONObject jsonObject = new JSONObject(attachData);
                if (jsonObject.has(",")) {
                    appId = jsonObject.getString(",");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAttachData() {
        return attachData;
    }

    /**
     * Changing attachData does not reset appId; it only changes what the next getAppId call may
     * read and store.
     */
    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getmMyFeedId() {
        return mMyFeedId;
    }

    public void setmMyFeedId(String mMyFeedId) {
        this.mMyFeedId = mMyFeedId;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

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

    /**
     * Decodes the given resource id with the application context's resources on each call, with no
     * caching, so repeated calls produce new Bitmap objects. BitmapFactory returns null when the
     * resource cannot be decoded as an image.
     */
    public Bitmap getDefaultIcon(int iconID) {
        return BitmapFactory.decodeResource(AppContextUtils.getAppContext().getResources(), iconID);
    }

    public String getShareWeiBoImageUrl() {
        return shareWeiBoImageUrl;
    }

    public void setShareWeiBoImageUrl(String shareWeiBoImageUrl) {
        this.shareWeiBoImageUrl = shareWeiBoImageUrl;
    }
}
