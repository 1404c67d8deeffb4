package com.tencent.smtt.sdk;

/*
 * Stand-in for Tencent X5's WebViewClient (com.tencent.smtt.sdk, not served): by default the web
 * view follows every link itself.
 */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
