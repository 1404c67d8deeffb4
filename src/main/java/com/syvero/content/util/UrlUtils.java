/*
 * String helpers that turn an https URL into http and add an http scheme where one is missing.
 */
package com.syvero.content.util;

import android.text.TextUtils;

public class UrlUtils {
	
	public static final String URL_SCHEME_HTTP = "http";
	public static final String URL_SCHEME_HTTPS = "https";
	public static final String URL_SCHEME_W3C = "www";
	public static final String SCHEME_HTTP = URL_SCHEME_HTTP + "://";
	
	public static String getHttpUrl(String url) {
		if (!TextUtils.isEmpty(url) && url.startsWith(URL_SCHEME_HTTPS)) {
			return URL_SCHEME_HTTP + url.substring(URL_SCHEME_HTTPS.length());
		}
		return url;
	}

	public static String insertScheme(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (!url.toLowerCase().startsWith(URL_SCHEME_HTTP)) {
				return SCHEME_HTTP + url;
			}
		}
		return url;
	}
	
}
