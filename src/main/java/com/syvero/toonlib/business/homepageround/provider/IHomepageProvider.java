/*
 * Contract for the homepage jumps: launching an app from explicit fields or from a key-value map,
 * and opening an HTML page from a map.
 */
package com.syvero.toonlib.business.homepageround.provider;

import android.app.Activity;

import com.solbeto.annotations.RouterPath;

import java.util.Map;

public interface IHomepageProvider {

    @RouterPath("/jumpApp")
    void jumpApp(Activity activity, Long appId, String appTitle, String appUrl, int appType, String androidURL, String iosURL, int authType);

    void jumpApp(Activity activity, Map paramsMaps);

    void jumpHtml(Activity activity, Map paramsMaps);
}
