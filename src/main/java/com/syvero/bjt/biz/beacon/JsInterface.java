/*
 * Bridges a WebView page and native code in both directions. Methods marked @JavascriptInterface
 * are the ones page script can call on the injected object. The send methods push a string back by
 * calling a global page function of the same name through a javascript: URL. Each send posts its
 * work to the WebView's own queue, so the call can be made from any thread, and it passes the
 * message through escapeJs first.
 */
package com.syvero.bjt.biz.beacon;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * js 和系统的交互类
 * 出发点 ： js处理系统任务
 */
public class JsInterface {

    private Context mContext;
    private WebView webView;
    public JsInterface(Context context, WebView webview) {
        this.mContext = context;
        this.webView = webview;
    }

    /**
     * 转义后放入 js 单引号字符串
     */
    private static String escapeJs(String msg) {
        // A null message becomes the JS literal null instead of a quoted string, so the page
        // function receives null.
        if (msg == null) {
            return "null";
        }
        // Backslashes are doubled first; if quotes were escaped first, their added backslashes
        // would be doubled again. Example: a'b\ becomes a\'b\\. Line breaks are escaped because a
        // raw newline would end the single-quoted JS string.
        return msg.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @JavascriptInterface
    public void getSystemInfo(){

    }

    public void sendSystemInfo(final String msg){
        // 刷新页面 js调用
        webView.post(new Runnable() {
            @Override
            public void run() {
                // For msg "on" this loads javascript: sendSystemInfo('on'), which calls the page's
                // sendSystemInfo function.
                webView.loadUrl("javascript: sendSystemInfo('" + escapeJs(msg) + "')");
            }
        });
    }

    @JavascriptInterface
    public void getBeaconsStatus(long time, String uuidArray){

    }

    public void sendBleState(final String msg){
        // 刷新页面 js调用
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Same pattern as sendSystemInfo, calling the page's sendBleState function.
                webView.loadUrl("javascript: sendBleState('" + escapeJs(msg) + "')");
            }
        });
    }

    @JavascriptInterface
    public void onSearchBeacons(){

    }
    public void sendBleScanRes(final String msg){
        // 刷新页面 js调用
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Same pattern, calling the page's sendBleScanRes function.
                webView.loadUrl("javascript: sendBleScanRes('" + escapeJs(msg) + "')");
            }
        });
    }

    @JavascriptInterface
    public void stopSearchBeacons(){

    }

    @JavascriptInterface
    public void getWifiStatus(long time){

    }

    public void sendWifiState(final String msg){
        // 刷新页面 js调用
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Same pattern, calling the page's sendWifiState function.
                webView.loadUrl("javascript: sendWifiState('" + escapeJs(msg) + "')");
            }
        });
    }

    @JavascriptInterface
    public void onSearchWifis(){

    }

    public void sendWifiScanRes(final String msg){
        // 刷新页面 js调用
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Same pattern, calling the page's sendWifiScanRes function.
                webView.loadUrl("javascript: sendWifiScanRes('" + escapeJs(msg) + "')");
            }
        });
    }

    @JavascriptInterface
    public void stopSearchWifi(){

    }


}
