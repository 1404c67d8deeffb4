/*
 * Describes one share across several target channels: a generic title, content, image url and
 * link, per-channel variants of titles, texts, image urls and links, ids, a channel code and a
 * free-form attachData string. Titles, texts and the channel code start as empty strings, while
 * links, image urls and ids start as null. Most members are plain accessors; getAppId reads an
 * appId key out of attachData as JSON on every call and stores it in the appId field, and
 * getDefaultIcon decodes an Android resource into a Bitmap through the application context.
 */
package com.syvero.content.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条分享内容（朋友圈，微信朋友圈，微信，QQ，qq空间，微博）
 */
public class TNBShareContentItem {

    /**
     * 分享内容（朋友圈，微信朋友圈，微信，QQ，qq空间）
     */
    private String shareContent;
    /**
     * 分享标题（朋友圈，微信朋友圈，微信，QQ，qq空间）
     */
    private String shareTitle;
    /**
     * 分享图片链接（朋友圈，微信朋友圈，微信，QQ，qq空间）
     */
    private String shareImageUrl;
    /**
     * Per-channel image links, each null until set; no getter in this class falls back from them
     * to shareImageUrl.
     */
    private String shareToonImageUrl;
    private String shareToonCircleImageUrl;
    private String shareWeChatImageUrl;
    private String shareWeChatCircleImageUrl;
    private String shareQQImageUrl;
    private String shareQQSpaceImageUrl;
    private String shareWeiBoImageUrl;

    /**
     * Reached through getmMyFeedId and setmMyFeedId, which keep the m prefix in their names.
     */
    private String mMyFeedId;

    /**
     * 分享分享地址（朋友圈，微信朋友圈，微信，QQ，qq空间）
     */
    private String shareUrl;

    /**
     * Per-channel share links, null until set and independent of shareUrl; no getter here
     * substitutes one for another.
     */
    private String shareToonUrl;
    private String shareToonCircleUrl;
    private String shareWeChatUrl;
    private String shareWeChatCircleUrl;
    private String shareQQUrl;
    private String shareQQSpaceUrl;

    /**
     * Per-channel titles start as "" instead of null, so reading one before it is set yields an
     * empty string; passing null to a setter still stores null.
     */
    private String shareToonTitle = "";
    private String shareToonCircleTitle = "";
    private String shareWeChatTitle = "";
    private String shareWeChatCircleTitle = "";
    private String shareQQTitle = "";
    private String shareQQSpaceTitle = "";

    /**
     * Per-channel texts, including the weibo and message variants, have the same empty-string
     * default and the same setter behaviour.
     */
    private String shareToonCircleText = "";
    private String shareToonText  = "";
    private String shareWeChatText = "";
    private String shareWeiBoText = "";
    private String shareQQText = "";
    private String shareQQSpaceText = "";
    private String shareMessageText = "";

    /* 分享基类渠道号 */
    private String shareChannel = "";

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    private String contentId;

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
     * Protocol urls for the two Toon channels are held apart from shareToonUrl and
     * shareToonCircleUrl and are not derived from them.
     */
    private String shareToonProtocolUrl;

    private String shareToonCircleProtocolUrl;

    /**
     * Cached app id that getAppId may overwrite from attachData, so a value passed to setAppId
     * does not survive a getAppId call when attachData holds an appId key.
     */
    private String appId;

    public String getShareToonCircleText() {
        return shareToonCircleText;
    }

    public void setShareToonCircleText(String shareToonCircleText) {
        this.shareToonCircleText = shareToonCircleText;
    }

    public String getAppId() {
        // Null or empty attachData skips parsing and returns the stored appId as is.
        if (!TextUtils.isEmpty(attachData)) {
            try {
                // Parses the whole string on every call; the parsed object is not kept.
                JSONObject json = new JSONObject(attachData);
                // Overwrites the field only when the key is present: attachData {"appId":"a1"}
                // with appId set to "b" returns "a1" and leaves the field as "a1", while {"x":1}
                // returns "b".
                if (json.has("appId")) {
                    appId = json.getString("appId");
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
     * Setting attachData changes what the next getAppId call returns but does not touch the appId
     * field until that call happens.
     */
    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }

    //扩展字段
    private String attachData;

    /**
     * The channel code starts as an empty string, so an unset channel reads as "" rather than
     * null.
     */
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

    private String rssId;

    public String getmMyFeedId() {
        return mMyFeedId;
    }

    public void setmMyFeedId(String mMyFeedId) {
        this.mMyFeedId = mMyFeedId;
    }

    /**
     * The generic content, title, image url and link start as null, unlike the per-channel titles
     * and texts, which start empty.
     */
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

    public static long getSerialVersionUID() {
        // Static and tied to no instance, this always returns the constant 1.
        return 1L;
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

    public Bitmap getDefaultIcon(int resId){
        // Decodes the resource anew on each call, with no caching; BitmapFactory.decodeResource
        // returns null when the resource cannot be decoded as an image, and the call relies on
        // AppContextUtils.getAppContext() returning a context.
        return BitmapFactory.decodeResource(AppContextUtils.getAppContext().getResources(),
                resId);
    }

    /**
     * The weibo image url is null until set and, like the other channel images, is read back
     * unchanged.
     */
    public String getShareWeiBoImageUrl() {
        return shareWeiBoImageUrl;
    }

    public void setShareWeiBoImageUrl(String shareWeiBoImageUrl) {
        this.shareWeiBoImageUrl = shareWeiBoImageUrl;
    }

}
