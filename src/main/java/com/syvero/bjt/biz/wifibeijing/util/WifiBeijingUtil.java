/*
 * Builds a web address from a base link and extra query values, then opens it in the app's web
 * view.
 */
package com.syvero.bjt.biz.wifibeijing.util;

import android.app.Activity;
import android.net.Uri;

import com.syvero.toonlib.business.homepageround.util.AppDisplayHelper;

import java.util.Map;

/**
 * Opens the Wi-Fi service's web pages.
 */
public class WifiBeijingUtil {

    /**
     * Opens url in the app's web view with params added to its query; a title, when given, is
     * added as "title".
     */
    public static void jumpApp(Activity activity, String url, String title, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // A null title adds nothing; an empty one adds "title=" with no value.
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Values are appended after any query already in url and are encoded by the
                // builder; a repeated key is added again, not replaced.
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        AppDisplayHelper.openWebView(activity, builder.build().toString());
    }
}
