/*
 * Collects share metadata from a web page's meta tags and turns it into a TNBShareContent.
 * startGetShareContent stores the default title and URL, then loads one javascript: URL per known
 * key. Each script reads the matching meta tag and calls back into getShareContent through
 * window.getShare. getShareContent fills empty values with defaults chosen by key category and
 * stores them in mShareMap. getContent parses mShareMap with Gson and then overwrites the image
 * URL, share URL, title and content. Callbacks can arrive after startGetShareContent returns, so
 * getContent sees only the keys stored by then.
 */
package com.syvero.toon.mwap.utils.sharewebview;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.toon.mwap.bean.TNBShareContent;
import com.syvero.toon.mwap.browserhttpserver.config.SpecialConfigs;
import com.syvero.toon.mwap.browserhttpserver.config.TNBCustomResources;
import com.syvero.toon.mwap.utils.TNBLogUtil;
import com.syvero.toon.mwap.view.TNBWebView;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TNBGetShareFromHTML {
	public Activity mContext;
	private final static String TAG = TNBGetShareFromHTML.class.getSimpleName();
	private TNBWebView mWebview;
	private String mDefaultShareTitle;
	private String mDefaultShareUrl;
	/**
	 * Never cleared; a later value for the same key replaces the earlier one.
	 */
	private JSONObject mShareMap = new JSONObject();
	private final String TOON_DOWNLOAD = SpecialConfigs.SHARE_OR_DOWNLOAD_URL;
	/**
	 * Category codes; many page keys map to one category so defaults can be chosen per category.
	 */
	private final int META_KEY_SHARE_IMAGE_URL = 0; 
	private final int META_KEY_SHARE_URL = 1; 
	private final int META_KEY_SHARE_TITLE = 2; 
	private final int META_KEY_SHARE_TEXT = 3; 
	private final int META_KEY_ATTACH_DATA = 4;
	private final int META_KEY_SHARE_CHANNEL = 5;
	
	private Map< String, Integer > mMetaKeyList = new HashMap<>();

	public TNBGetShareFromHTML(Activity context, TNBWebView webview) {
		mContext = context;
		mWebview = webview;
		// Initial defaults only; startGetShareContent replaces both.
		mDefaultShareTitle = webview.getTitle();
		mDefaultShareUrl = webview.getUrl();
		initMetaKey();
	}
	
	private void initMetaKey(){
		// Share image URL
	    mMetaKeyList.put("shareToonImageUrl", META_KEY_SHARE_IMAGE_URL);
	    mMetaKeyList.put("shareToonCircleImageUrl", META_KEY_SHARE_IMAGE_URL);
	    mMetaKeyList.put("shareWeChatImageUrl", META_KEY_SHARE_IMAGE_URL);
	    mMetaKeyList.put("shareWeChatCircleImageUrl", META_KEY_SHARE_IMAGE_URL);
	    mMetaKeyList.put("shareQQImageUrl", META_KEY_SHARE_IMAGE_URL);
	    mMetaKeyList.put("shareQQSpaceImageUrl", META_KEY_SHARE_IMAGE_URL);
	    mMetaKeyList.put("shareWeiBoImageUrl", META_KEY_SHARE_IMAGE_URL);
	    // Share page URL
	    mMetaKeyList.put("shareToonUrl", META_KEY_SHARE_URL);
	    mMetaKeyList.put("shareToonCircleUrl", META_KEY_SHARE_URL);
	    mMetaKeyList.put("shareWeChatUrl", META_KEY_SHARE_URL);
	    mMetaKeyList.put("shareWeChatCircleUrl", META_KEY_SHARE_URL);
	    mMetaKeyList.put("shareQQUrl", META_KEY_SHARE_URL);
	    mMetaKeyList.put("shareQQSpaceUrl", META_KEY_SHARE_URL);
	    // Share page Title
	    mMetaKeyList.put("shareToonTitle", META_KEY_SHARE_TITLE);
	    mMetaKeyList.put("shareToonCircleTitle", META_KEY_SHARE_TITLE);
	    mMetaKeyList.put("shareWeChatTitle", META_KEY_SHARE_TITLE);
	    mMetaKeyList.put("shareWeChatCircleTitle", META_KEY_SHARE_TITLE);
	    mMetaKeyList.put("shareQQTitle", META_KEY_SHARE_TITLE);
	    mMetaKeyList.put("shareQQSpaceTitle", META_KEY_SHARE_TITLE);
	    // Share text
	    mMetaKeyList.put("shareToonText", META_KEY_SHARE_TEXT);
	    mMetaKeyList.put("shareWeChatText", META_KEY_SHARE_TEXT);
	    mMetaKeyList.put("shareWeiBoText", META_KEY_SHARE_TEXT);
	    mMetaKeyList.put("shareQQText", META_KEY_SHARE_TEXT);
	    mMetaKeyList.put("shareQQSpaceText", META_KEY_SHARE_TEXT);
	    mMetaKeyList.put("shareMessageText", META_KEY_SHARE_TEXT);
	    // Attach data
	    mMetaKeyList.put("attachData", META_KEY_ATTACH_DATA);
	    // Share channel
	    mMetaKeyList.put("shareChannel", META_KEY_SHARE_CHANNEL);
	}
	
    @JavascriptInterface
    public void getShareContent(String key, String value) {
    	try{
			if (TextUtils.isEmpty(value)) {
				// Only empty values look up the key. A key missing from mMetaKeyList unboxes null
				// and throws NullPointerException, which the JSONException catch does not handle.
				// attachData and shareChannel fall to default and keep the empty value.
				switch (mMetaKeyList.get(key)) {
				case META_KEY_SHARE_IMAGE_URL:
					// The Toon and Toon-circle image keys default to SHARE_DEFAULT_TOON_INNER;
					// every other image key uses SHARE_DEFAULT_TOON.
					if ("shareToonImageUrl".equals(key)) {
						value = TNBCustomResources.SHARE_DEFAULT_TOON_INNER;

					} else if ("shareToonCircleImageUrl".equals(key)) {
						value = TNBCustomResources.SHARE_DEFAULT_TOON_INNER;

					} else {
						value = TNBCustomResources.SHARE_DEFAULT_TOON;

					}
					break;
				case META_KEY_SHARE_URL:
					value = mDefaultShareUrl;
					break;
				case META_KEY_SHARE_TITLE:
					value = mDefaultShareTitle;
					break;
				case META_KEY_SHARE_TEXT:
					// Only shareMessageText gets SHARE_H5_CONTENT; every other text key falls back
					// to the page URL.
					if ("shareMessageText".equals(key)) {
						value = SpecialConfigs.SHARE_H5_CONTENT;
					} else {
						value = mDefaultShareUrl;
					}
					break;
				default:
					break;
				}
			}
			mShareMap.put(key, value);
		}catch(JSONException e){
			TNBLogUtil.error(e);
		}
    }

    @JavascriptInterface
    private String getContentJs(String key) {

    	// For key "shareQQUrl" the script calls getShareContent('shareQQUrl', content of meta
    	// name="shareQQUrl"). It passes '' when the tag is missing, so getShareContent applies the
    	// default. The key is inserted unescaped, which works for the fixed literal keys in
    	// mMetaKeyList.
    	return "javascript:window.getShare.getShareContent('"+key+"',document.querySelector('meta[name=\"" + key + "\"]')==null?'':document.querySelector('meta[name=\"" + key + "\"]').getAttribute('content'));";
    }
	
	public void startGetShareContent(String title, String url){
		mDefaultShareUrl = url;
		mDefaultShareTitle = title;
		if(mMetaKeyList != null){
			// One loadUrl per key, 27 in all, in HashMap order.
			for(Map.Entry<String, Integer> item : mMetaKeyList.entrySet()){
				mWebview.loadUrl(getContentJs(item.getKey()));
			}
		}
	}
	
	public TNBShareContent getContent(){
		TNBShareContent shareContent = null;
		try {
			Gson gson = new GsonBuilder().create();
			// Gson fills the TNBShareContent fields whose names match the JSON keys.
			shareContent = gson.fromJson(mShareMap.toString(),
					TNBShareContent.class);
			// These setters replace page-supplied values with the fixed image, the stored defaults
			// and TOON_DOWNLOAD.
			shareContent
					.setShareImageUrl(TNBCustomResources.SHARE_DEFAULT_TOON);
			shareContent.setShareUrl(mDefaultShareUrl);
			shareContent.setShareTitle(mDefaultShareTitle);
			shareContent.setShareContent(TOON_DOWNLOAD);
		} catch (Exception e) {
			// The exception is only logged; shareContent stays null if parsing failed.
			ToonLog.log_e(TAG, e.getMessage());
		}
		return shareContent;
	}
}
