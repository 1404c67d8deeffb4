/*
 * Rewrites a URL starting with "https" so that it starts with "http". Null, empty or other URLs
 * are returned unchanged.
 */
package com.syvero.interact.trends.util;

import android.text.TextUtils;

public class UrlUtils {
    public static String getHttpUrl(String url){
        if (!TextUtils.isEmpty(url) && url.startsWith("https")){
            int start = ("https").length();
            return "http" + url.substring(start);
        }
        return url;
    }
}
