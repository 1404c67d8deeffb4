package com.syvero.trends.util;

import android.text.TextUtils;

public class UrlUtils {
	
	public static final String URL_SCHEME_HTTPS = "https";
	public static final String URL_SCHEME_HTTP = "http";
	public static final String URL_SCHEME_W3C = "www";
	public static final String SCHEME_HTTP = "http://";
	/**
	 * 如果url是https开头, 转成http开头的
	 */
	public static String getHttpUrl(String url) {
		if (TextUtils.isEmpty(url) || !url.startsWith(URL_SCHEME_HTTPS)) 
			return url;
		url = URL_SCHEME_HTTP + url.substring(5);
		return url;
	}
	/**
	 * 如果是www开头应该加上http://
	 */
	public static String insertScheme(String url){
		if (TextUtils.isEmpty(url) || !url.startsWith(URL_SCHEME_W3C))
			return url;
		url = SCHEME_HTTP + url;
		return url;
	}
	
}
