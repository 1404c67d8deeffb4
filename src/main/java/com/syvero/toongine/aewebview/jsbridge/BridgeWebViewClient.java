package com.syvero.toongine.aewebview.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Takes the page's bridge messages out of the loads it starts and puts the bridge into each page
 * that has loaded.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BridgeWebView.MESSAGE_SCHEME)) {
            try {
                webView.handleMessage(URLDecoder.decode(url.substring(BridgeWebView.MESSAGE_SCHEME.length()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Injected after every finished load; the script returns at once if
        // window.ToongineJSBridge already exists, so repeat runs on one page do nothing.
        view.loadUrl("javascript:" + BridgeWebView.BRIDGE_JS);
    }
}
