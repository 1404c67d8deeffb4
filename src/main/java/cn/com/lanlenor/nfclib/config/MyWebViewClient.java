/*
 * Controls navigation for a WebView shown in an Activity. A load error replaces the page with a
 * bundled offline page, and any SSL error simply cancels the load. Links are never left to the
 * WebView itself. Payment-app scheme URLs are handed to an external app through a VIEW intent,
 * with an install prompt if none can open them. http(s) links are reloaded in the same view, and
 * every other URL is dropped.
 */
package cn.com.lanlenor.nfclib.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.lanlenor.nfclib.util.BmacLogger;

public class MyWebViewClient extends WebViewClient {
    private static final String logTag = MyWebViewClient.class.getSimpleName();
    private Activity activity;


    public MyWebViewClient(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        BmacLogger.debug(logTag, "webErrorCode:" + errorCode);
        view.loadUrl("file:///android_res/raw/not_net.html");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling blocks the page that has the certificate error, and the user is never asked
        // whether to continue.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A final local copy is used so the anonymous click listener below can capture it.
        final Activity activity = this.activity;

        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                // startActivity throws when no installed app handles the URL; the catch turns that
                // into the install dialog.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(activity)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                // This second VIEW intent opens the download page in whatever app
                                // handles https links, and it sits outside the try.
                                activity.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
            }
        } else if (url.startsWith("http") || url.startsWith("https")) {
            view.loadUrl(url);
        }
        // Returning true means the WebView never navigates on its own; http links load only
        // through the explicit loadUrl above, and URLs with other schemes go nowhere.
        return true;
    }
}
