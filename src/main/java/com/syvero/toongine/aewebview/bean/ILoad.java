/*
 * Callbacks through which AEWebView reports page start, page finish and load errors, received
 * titles, and whether the title bar should show; onLocationHref carries a URL.
 */
package com.syvero.toongine.aewebview.bean;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Web页面加载完成监听
 */
public interface ILoad{

    void onLocationHref(String url);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onTitleChange(String title);

    void onShowTitle(boolean show);
}
