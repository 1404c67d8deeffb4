/*
 * Holds everything a share action may need as a serializable bean: a generic image URL, link,
 * title and body, per-channel variants of each, and extra fields for attach data, channel, feed
 * id, rss id and app id. Every string field starts as an empty string, so a field never set reads
 * back as "" rather than null. Only getAppId and getDefaultIcon do more than read or write a
 * field: the first parses attachData as JSON, the second decodes a bitmap from app resources.
 */
package com.syvero.toon.mwap.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.syvero.toon.common.utils.AppContextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TNBShareContent implements Serializable {
	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
	 * adding a field does not by itself make earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Channel-neutral values; the per-channel fields below are separate and nothing in this class
	 * copies one into the other.
	 */
	private String shareImageUrl = "";
	private String shareUrl = "";
	private String shareTitle = "";
	private String shareContent = "";

	/** 打开TOON的分享图url */
	private String shareToonImageUrl = "";
	/** 打开TOON的圈子分享图url */
	private String shareToonCircleImageUrl = "";
	/** 打开微信的聊天分享图url */
	private String shareWeChatImageUrl = "";
	/** 打开微信的朋友圈分享图url */
	private String shareWeChatCircleImageUrl = "";
	/** 打开QQ的分享图url */
	private String shareQQImageUrl = "";
	/** 打开QQ空间的分享图url */
	private String shareQQSpaceImageUrl = "";
	/** 打开微博的分享图url */
	private String shareWeiBoImageUrl = "";

	/** 打开TOON的分享图点击后页面 */
	private String shareToonUrl = "";
	/** 打开TOON的圈子分享图点击后页面 */
	private String shareToonCircleUrl = "";
	/** 打开微信的聊天分享图点击后页面 */
	private String shareWeChatUrl = "";
	/** 打开微信的朋友圈分享图点击后页面 */
	private String shareWeChatCircleUrl = "";
	/** 打开QQ的分享图点击后页面 */
	private String shareQQUrl = "";
	/** 打开QQ空间的分享图点击后页面 */
	private String shareQQSpaceUrl = "";

	/** 打开TOON的标题 */
	private String shareToonTitle = "";
	/** 打开TOON的圈子标题 */
	private String shareToonCircleTitle = "";
	/** 打开微信的聊天标题 */
	private String shareWeChatTitle = "";
	/** 打开微信的朋友圈标题 */
	private String shareWeChatCircleTitle = "";
	/** 打开QQ标题 */
	private String shareQQTitle = "";
	/** 打开QQ空间标题 */
	private String shareQQSpaceTitle = "";

	/** 打开TOON的内容 */
	private String shareToonText = "";
	/** 打开微信的内容 */
	private String shareWeChatText = "";
	/** 打开微博的内容 */
	private String shareWeiBoText = "";
	/** 打开QQ的内容 */
	private String shareQQText = "";
	/** 打开QQ空间的内容 */
	private String shareQQSpaceText = "";
	/** 打开短信的内容 */
	private String shareMessageText = "";
	
	/**
	 * Expected to be JSON text when non-empty; getAppId reads its "appId" key.
	 */
	private String attachData = "";
	
	private String shareChannel = "";//分享channel
	private String mMyFeedId="";
	private String rssId = "";
	//appId，有attachData时从中读取
	private String appId = "";

	/**
	 * Returns the "appId" from attachData when present, and also writes it into the field. For
	 * example attachData {"appId":"a1"} returns "a1" even after setAppId("b2"), and the field
	 * becomes "a1". When attachData is empty, lacks the key or fails to parse, the stored appId is
	 * returned unchanged.
	 */
	public String getAppId() {
		// TextUtils.isEmpty is true for both null and "", so neither reaches the JSON parser.
		if (!TextUtils.isEmpty(attachData)){
			try {
				JSONObject jsonObject = new JSONObject(attachData);
				if (jsonObject.has("appId")){
					appId = jsonObject.getString("appId");
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged; the method still returns whatever appId already
				// held.
				e.printStackTrace();
			}
		}
		return appId;
	}

	/**
	 * A value set here is only what getAppId returns when attachData carries no appId.
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAttachData() {
		return attachData;
	}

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
	
	/**
	 * Setters store the argument as given, including null, which replaces the empty default.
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

	/**
	 * Exposes the constant used for serialization; it is static and needs no instance.
	 */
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
	 * 从资源中获取默认的分享图标
	 * @param resId 图片资源id
	 */
	public Bitmap getDefaultIcon(int resId){
		// Uses the application context from AppContextUtils, so the serializable bean needs no
		// Context field of its own.
		return BitmapFactory.decodeResource(AppContextUtils.getAppContext().getResources(), resId);
	}

	/**
	 * Same pattern as the other per-channel image URLs, defaulting to "".
	 */
	public String getShareWeiBoImageUrl() {
		return shareWeiBoImageUrl;
	}

	public void setShareWeiBoImageUrl(String shareWeiBoImageUrl) {
		this.shareWeiBoImageUrl = shareWeiBoImageUrl;
	}
	
}
