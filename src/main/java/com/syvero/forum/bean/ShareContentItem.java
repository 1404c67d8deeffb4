/*
 * Holds the data for one share: a title, text, image URL and link for each of several
 * destinations, a message text, and the rss id, feed id, channel, app id and attached data that go
 * with it. Nearly every member is a plain accessor, and two do more. getAppId takes the app id
 * from the attachData JSON string when that string has one. getDefaultIcon decodes a drawable
 * resource through the application context. Title and text fields start as empty strings while URL
 * fields start as null, so the two kinds behave differently before they are set.
 */
package com.syvero.forum.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareContentItem {
    /**
     * Generic content, title, image and link used alongside the destination-specific fields below.
     */
    private String shareContent;
    private String shareTitle;
    private String shareImageUrl;
    private String shareUrl;
    private String shareQQImageUrl;
    private String shareQQUrl;
    private String shareToonUrl;
    /**
     * Titles and texts default to "", so their getters never return null unless a caller sets
     * null. URL and image fields default to null.
     */
    private String shareToonTitle = "";
    private String shareToonImageUrl;
    private String shareToonText = "";
    /**
     * Protocol URLs are kept apart from the plain share URL of the same destination and have their
     * own accessors.
     */
    private String shareToonProtocolUrl;
    private String shareWeChatUrl;
    private String shareWeChatTitle = "";
    private String shareWeChatImageUrl;
    private String shareWeChatText = "";
    private String shareWeChatCircleUrl;
    private String shareWeChatCircleTitle = "";
    private String shareWeChatCircleImageUrl;
    private String shareToonCircleUrl;
    private String shareToonCircleTitle = "";
    private String shareToonCircleImageUrl;
    private String shareToonCircleProtocolUrl;
    private String shareQQTitle = "";
    private String shareQQText = "";
    private String shareWeiBoImageUrl;
    private String shareWeiBoText = "";
    private String shareQQSpaceUrl;
    private String shareQQSpaceTitle = "";
    private String shareQQSpaceText = "";
    private String shareQQSpaceImageUrl;
    private String shareMessageText = "";
    private String rssId;
    private String mMyFeedId;

    /**
     * May be overwritten as a side effect of getAppId when attachData holds an "appId" key.
     */
    private String appId;

    /**
     * Starts as "", unlike most identifier fields here, which start as null.
     */
    private String shareChannel = "";

    /**
     * Read by getAppId as JSON object text. The other accessors treat it as an opaque string.
     */
    private String attachData;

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
     * When attachData is non-empty, getAppId parses it and, if the object has "appId", stores that
     * value in the field before returning it. For example, after setAppId("7") and attachData
     * {"appId":"42"}, it returns "42" and the field now holds "42".
     */
    public String getAppId() {
        if(!TextUtils.isEmpty(attachData)){
            try {
                JSONObject jsonObject = new JSONObject(attachData);
                // If the key is absent, the existing appId is kept and returned without any error
                // output.
                if(jsonObject.has("appId")){
                    appId = jsonObject.getString("appId");
                }
            } catch (JSONException e) {
                // Malformed attachData only prints the stack trace; the stored appId, possibly
                // null, is returned unchanged.
                e.printStackTrace();
            }
        }
        // When attachData is null or empty, the field set by setAppId is returned as it is.
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAttachData() {
        return attachData;
    }

    /**
     * Setting new data does not clear an appId already copied from earlier data. That copy stays
     * until a later getAppId finds a new key or setAppId replaces it.
     */
    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }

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

    /**
     * Static and constant: it always returns 1L and reads no instance state.
     */
    public static long getSerialVersionUID() {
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

    /**
     * Decodes the given resource id into a new Bitmap on each call, using the application context
     * from AppContextUtils, so that context must be available. No field of this object is used.
     * BitmapFactory returns null when the resource cannot be decoded as an image.
     */
    public Bitmap getDefaultIcon(int resId) {
        return BitmapFactory.decodeResource(AppContextUtils.getAppContext().getResources(),resId);
    }

    public String getShareWeiBoImageUrl() {
        return shareWeiBoImageUrl;
    }

    public void setShareWeiBoImageUrl(String shareWeiBoImageUrl) {
        this.shareWeiBoImageUrl = shareWeiBoImageUrl;
    }
}
