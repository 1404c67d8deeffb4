/*
 * Bridges a WebView page and native code. The methods annotated @JavascriptInterface are the entry
 * points page script can call. Each send method pushes a string back by posting to the WebView a
 * javascript: URL that calls the page function of the same name.
 */
package com.lorlafen.blelocate;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class JsInterface {
    private Context mContext;
    private WebView webView;

    /**
     * Keeps the Context and the WebView that the send methods post to.
     */
    public JsInterface(Context context, WebView webView) {
        this.mContext = context;
        this.webView = webView;
    }


    @JavascriptInterface
    public void startLocate(int type, long time, final String parVersionInfo,
                            final boolean isEnableHeadingOptimize,
                            final boolean isEnableJumpOptimize,
                            final boolean isEnableSensorOptimize) {
    }

    @JavascriptInterface
    public void stopLocate() {
    }

    @JavascriptInterface
    public void onUpdateLocation() {

    }

    @JavascriptInterface
    public void getSystemInfo() {
    }

    @JavascriptInterface
    public void getWifiStatus(long time) {
    }

    @JavascriptInterface
    public void onSearchWifis() {
    }

    @JavascriptInterface
    public void stopSearchWifi() {
    }

    @JavascriptInterface
    public void getLocalMaps() {
    }

    @JavascriptInterface
    public void jumpMap(final String mapName) {
    }

    @JavascriptInterface
    public void isJudgeIndoorOutdoor(boolean isJudge, int MIN_RSSI, final int PERIOD) {
    }

    /**
     * JSONObject.quote turns msg into a quoted, escaped JavaScript string literal, so quotes or
     * newlines in msg cannot break the call; for example, a"b becomes "a\"b". Posting runs loadUrl
     * on the WebView's own thread whatever thread calls this. The other send methods follow the
     * same pattern.
     */
    public void sendSystemInfo(final String msg) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript: sendSystemInfo(" + JSONObject.quote(msg) + ")");
            }
        });
    }

    public void sendBleLocateInitState(final String msg) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript: sendBleLocateInitState(" + JSONObject.quote(msg) + ")");
            }
        });
    }

    public void sendBleLocateRes(final String msg) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript: sendBleLocateRes(" + JSONObject.quote(msg) + ")");
            }
        });
    }


    public void sendWifiState(final String msg) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript: sendWifiState(" + JSONObject.quote(msg) + ")");

            }
        });
    }

    public void sendWifiScanRes(final String msg) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript: sendWifiScanRes(" + JSONObject.quote(msg) + ")");

            }
        });
    }

    /**
     * Delivers a result to the page's sendMapRes function.
     */
    public void sendMapRes(final String msg) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript: sendMapRes(" + JSONObject.quote(msg) + ")");

            }
        });
    }
}
