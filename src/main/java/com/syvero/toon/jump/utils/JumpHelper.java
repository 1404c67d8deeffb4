/*
 * Routes URLs that match fixed patterns to ToongineModuleRouterMwap handlers. Each method returns
 * true only when it recognized the URL and handed it on, so a false result tells the caller to
 * handle the URL itself.
 */
package com.syvero.toon.jump.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.router.ToongineModuleRouterMwap;
import com.syvero.toon.router.provider.app.OpenAppInfo;

public class JumpHelper {
    private JumpHelper(){}

    private final static String TOONGINE_FLAG = "toongine=";
    private final static String SCAN_QRCODE_FLAG_ONE = "http://share1.example/app/activity.html";
    private final static String SCAN_QRCODE_FLAG_TWO = "https://share2.example/app/activity.html";
    private final static String SHARE_BACK_FLAG = "toon://toongineapp/shareback";

    /**
     * The share-back prefix is tested before the two QR-code page prefixes; a null or empty url,
     * or one with any other prefix, returns false and nothing is routed.
     */
    public static boolean jumpToongine(Activity activity, String url) {
        boolean flag = false;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(SHARE_BACK_FLAG)) {
                flag = true;
                ToongineModuleRouterMwap toongineModuleRouterMwap = new ToongineModuleRouterMwap();
                toongineModuleRouterMwap.shareBack(activity, url);
            } else if (url.startsWith(SCAN_QRCODE_FLAG_ONE) || url.startsWith(SCAN_QRCODE_FLAG_TWO )) {
                flag = true;
                ToongineModuleRouterMwap toongineModuleRouterMwap = new ToongineModuleRouterMwap();
                toongineModuleRouterMwap.scanQRCodeBack(activity, url);
            }
        }
        return flag;
    }

    /**
     * Applies the same share-back prefix test as jumpToongine, but routes nothing.
     */
    public static boolean isSpecificToon(String url) {
        return TextUtils.isEmpty(url) ? false : url.startsWith(SHARE_BACK_FLAG);
    }

    /**
     * Matches when "toongine=" occurs anywhere in the URL, not only as a prefix; appInfo and its
     * url must be non-null.
     */
    public static boolean jumpToongineAppDisplay(Activity activity, OpenAppInfo appInfo) {
        boolean flag = false;
        if (appInfo.url.contains(TOONGINE_FLAG)) {
            flag = true;
            ToongineModuleRouterMwap toongineModuleRouterMwap = new ToongineModuleRouterMwap();
            toongineModuleRouterMwap.jumpAppDisplay(activity, appInfo);
        }

        return flag;
    }
}
