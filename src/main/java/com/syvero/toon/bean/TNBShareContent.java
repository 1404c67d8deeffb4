/*
 * Collects the text, titles, links and image links for sharing one item, with a generic set of
 * fields and a separate set for each share target. Title and text fields, plus shareChannel, start
 * as empty strings, while link, image and id fields start as null, so callers see "" rather than
 * null for the former until a setter stores null. No getter falls back from a per-target field to
 * the generic one, so any such choice is left to callers. getAppId is the one accessor with logic:
 * it re-reads an appId from the attachData JSON on each call. The class is Serializable and can
 * also decode a drawable resource into a Bitmap.
 */
package com.syvero.toon.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TNBShareContent implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable after compatible field changes; changing the
     * number makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String shareContent;
    private String shareTitle;
    private String shareImageUrl;
    private String shareQQUrl;
    private String shareToonTitle="";
    private String shareToonUrl;
    private String shareToonImageUrl;
    private String shareToonCircleTitle="";
    private String shareToonCircleUrl;
    private String shareToonCircleImageUrl;
    private String shareWeChatTitle="";
    private String shareWeChatUrl;
    private String shareWeChatImageUrl;
    private String shareWeChatCircleTitle="";
    private String shareWeChatCircleUrl;
    private String shareWeChatCircleImageUrl;
    private String shareQQTitle="";
    private String shareQQImageUrl;
    private String shareQQSpaceTitle="";
    private String shareQQSpaceUrl;
    private String shareQQSpaceImageUrl;
    private String shareToonText="";
    private String shareWeChatText="";
    private String shareWeiBoText="";
    private String shareQQText="";
    private String shareQQSpaceText="";
    private String shareMessageText="";
    private String rssId;
    /**
     * Generic link alongside shareTitle, shareContent and shareImageUrl; setting it does not fill
     * any per-target link field.
     */
    private String shareUrl;
    private String mMyFeedId;
    /**
     * Also defaults to "", and nothing in this class reads it to pick among the per-target fields.
     */
    private String shareChannel="";
    /**
     * Parsed as a JSON object by getAppId on every call; nothing else in the class parses it.
     */
    private String attachData;
    /**
     * Can be overwritten by getAppId itself, so a value from setAppId survives only while
     * attachData lacks an appId key or cannot be parsed.
     */
    private String appId;
    /**
     * Starts null; this target has text and image fields here but no matching title or link field.
     */
    private String shareWeiBoImageUrl;

    public String getAppId() {
        // Empty or null attachData skips parsing and returns whatever appId already holds.
        if (!TextUtils.isEmpty(attachData)) {
            try {
                // Throws JSONException for text that is not a JSON object, such as "abc" or "[1]";
                // the catch below then leaves appId unchanged.
                JSONObject json = new JSONObject(attachData);
                // Without an appId key the stored value stands. Example: after setAppId("a"), an
                // attachData of {"appId":"b"} makes the call return "b".
                if(json.has("appId")) {
                    // The value is assigned to the field, not to a local, so it persists: clearing
                    // attachData afterwards still leaves getAppId returning "b".
                    appId = json.getString("appId");
                }
            } catch (JSONException e) {
                // The parse failure is only printed; the method still returns the previously
                // stored appId, which may be null.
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
     * Changing attachData does not clear appId; the next getAppId call replaces it only when the
     * new JSON has the key.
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

    public static long getSerialVersionUID() {
        return serialVersionUID;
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
     * Decodes the resource through the application context's resources on each call, so every call
     * yields a new Bitmap and nothing is cached; BitmapFactory returns null when the resource
     * cannot be decoded as an image.
     */
    public Bitmap getDefaultIcon(int drawId) {
        return BitmapFactory.decodeResource(AppContextUtils.getAppContext().getResources(), drawId);
    }

    public String getShareWeiBoImageUrl() {
        return shareWeiBoImageUrl;
    }

    public void setShareWeiBoImageUrl(String shareWeiBoImageUrl) {
        this.shareWeiBoImageUrl = shareWeiBoImageUrl;
    }
}
