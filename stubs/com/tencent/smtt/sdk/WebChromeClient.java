package com.tencent.smtt.sdk;

/*
 * Stand-in for Tencent X5's WebChromeClient (com.tencent.smtt.sdk, not served): told of the
 * page's title.
 */
public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }
}
