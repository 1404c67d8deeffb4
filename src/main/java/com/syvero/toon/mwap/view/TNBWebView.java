/*
 * A WebView that turns on JavaScript, DOM storage and file access, makes itself the browser
 * singleton's current view, and passes the page title and load results to listeners set by the
 * host. loadFailed is cleared when a page starts and set by main-frame errors. onPageFinished
 * reads it, so success is reported only if no main-frame error happened since the page started.
 * After every finished load, any params map is pushed to the page. The host forwards activity
 * results so picked pictures reach the waiting H5 request through LocalServer. releaseWebview
 * tears everything down and must be the last call.
 */
package com.syvero.toon.mwap.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.syvero.toon.mwap.TNBToonBrowser;
import com.syvero.toon.mwap.browserhttpserver.config.TNBMethodConfig;
import com.syvero.toon.mwap.browserhttpserver.server.LocalServer;
import com.syvero.toon.mwap.utils.TNBNativeUtils;
import com.syvero.toon.mwap.utils.sharewebview.TNBGetShareFromHTML;
import com.syvero.toon.mwap.view.listener.TNBOnLoadStateListener;
import com.syvero.toon.mwap.view.listener.TNBOnTitleChangeListener;
import com.syvero.toon.mwap.view.listener.TNBSynListener;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览器的WebView：页面标题、加载状态回调，向H5派发事件，读取分享内容
 */
public class TNBWebView extends WebView {

    /**
     * 单张选图的请求码（TNBSinglePictureManager）
     */
    private static final int SINGLE_PICTURE_CODE = 12354;
    /**
     * readShareContent exposes the share reader to page JavaScript under this name, and
     * releaseWebview removes the same name.
     */
    private static final String SHARE_JS_NAME = "getShare";

    /**
     * This Handler runs on the main thread; releaseWebview clears every callback and message still
     * waiting on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set in the constructor when the context is an Activity, otherwise only through
     * setWebcontext; it is handed to the share reader and cleared on release.
     */
    private Activity webcontext;
    private String mMyFeedId;
    private Map<String, String> params;
    private TNBSynListener synListener;
    private TNBOnTitleChangeListener titleChangeListener;
    private TNBOnLoadFinishListener onLoadFinishListener;
    private TNBOnLoadStateListener onLoadStateListener;
    private TNBOnBusinessListener onBusinessListener;
    private TNBGetShareFromHTML shareFromHTML;
    private LinearLayout parentLayout;
    private LinearLayout titleLayout;
    /**
     * True once a main-frame error has been seen since the last onPageStarted; it stops
     * onPageLoaded from reporting success.
     */
    private boolean loadFailed;

    /**
     * 页面加载完成
     */
    public interface TNBOnLoadFinishListener {
        void onLoadFinish();
    }

    /**
     * H5 发起的业务调用
     */
    public interface TNBOnBusinessListener {
        void onBusiness(String businessType, JSONObject params);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public TNBWebView(Context context) {
        super(context);
        if (context instanceof Activity) {
            webcontext = (Activity) context;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame errors, or calls with no request, fail the page, so a broken
                // subresource such as one image does not turn a loaded page into a failure.
                if (request == null || request.isForMainFrame()) {
                    onPageError();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleChangeListener != null) {
                    titleChangeListener.onTitleChange(title);
                }
            }
        });
        // The singleton's current view is released in releaseWebview only while it is still this
        // instance.
        TNBToonBrowser.getInstance().setCurrentwebview(this);
    }

    /**
     * onPageFinished also fires after an error, so success depends on loadFailed. Listeners are
     * then called in this order: load state, params delivery, finish.
     */
    private void onPageLoaded() {
        if (!loadFailed && onLoadStateListener != null) {
            onLoadStateListener.onLoadSucsess();
        }
        // The params are sent again on every finished load, including reloads and navigation
        // inside this view, until they are replaced.
        if (params != null) {
            sendParamsToHtml(TNBMethodConfig.DELIVERY_PARAMS, params);
        }
        if (onLoadFinishListener != null) {
            onLoadFinishListener.onLoadFinish();
        }
    }

    /**
     * The flag is set before the listener is called, so the onPageFinished that follows skips the
     * success callback.
     */
    private void onPageError() {
        loadFailed = true;
        if (onLoadStateListener != null) {
            onLoadStateListener.onLoadFailed();
        }
    }

    public void setWebcontext(Activity webcontext) {
        this.webcontext = webcontext;
    }

    public void setmMyFeedId(String mMyFeedId) {
        this.mMyFeedId = mMyFeedId;
    }

    /**
     * 页面加载完成后作为 loadParams 事件传给H5
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setSynListener(TNBSynListener synListener) {
        this.synListener = synListener;
    }

    public void setTitleChangeListener(TNBOnTitleChangeListener titleChangeListener) {
        this.titleChangeListener = titleChangeListener;
    }

    public void setOnLoadFinishListener(TNBOnLoadFinishListener onLoadFinishListener) {
        this.onLoadFinishListener = onLoadFinishListener;
    }

    public void setOnLoadStateListener(TNBOnLoadStateListener onLoadStateListener) {
        this.onLoadStateListener = onLoadStateListener;
    }

    public void setOnBusinessListener(TNBOnBusinessListener onBusinessListener) {
        this.onBusinessListener = onBusinessListener;
    }

    /**
     * 所在的纵向布局和标题栏
     */
    public void setParent(LinearLayout parentLayout, LinearLayout titleLayout) {
        this.parentLayout = parentLayout;
        this.titleLayout = titleLayout;
    }

    /**
     * 业务类型对应的H5事件名
     */
    public String getEventName(String businessType) {
        return TNBMethodConfig.getEventNameByBusinessType(businessType);
    }

    public void sendParamsToHtml(String eventName, String params) {
        TNBMethodConfig.returnToHtml(this, eventName, params);
    }

    public void sendParamsToHtml(String eventName, Map<String, String> params) {
        TNBMethodConfig.returnToHtml(this, eventName, params);
    }

    /**
     * 从页面的 meta 标签读取分享内容，结果异步写入 getShareFromHTML()
     */
    @SuppressLint("JavascriptInterface")
    public void readShareContent() {
        // Each call makes a new reader and registers it under the same name, replacing the
        // previous reader; it needs a context, so it depends on webcontext being set.
        shareFromHTML = new TNBGetShareFromHTML(webcontext, this);
        addJavascriptInterface(shareFromHTML, SHARE_JS_NAME);
        shareFromHTML.startGetShareContent(getTitle(), getUrl());
    }

    public TNBGetShareFromHTML getShareFromHTML() {
        return shareFromHTML;
    }

    /**
     * 相册选图的结果按flagId回给H5，未选则回取消
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, so the host can forward every activity
        // result here.
        if (requestCode != SINGLE_PICTURE_CODE && requestCode != TNBNativeUtils.ALBUM_MULTI_SELECT_CODE) {
            return;
        }
        String flagId = TNBNativeUtils.takePendingFlagId();
        // If no request is waiting, nothing is sent back to the page.
        if (flagId == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        // A cancelled result or missing data leaves paths empty, which leads to the cancel reply
        // below.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == SINGLE_PICTURE_CODE) {
                Uri uri = data.getData();
                if (uri != null) {
                    paths.add(uri.toString());
                }
            } else if (data.getStringArrayListExtra("selectedList") != null) {
                paths.addAll(data.getStringArrayListExtra("selectedList"));
            }
        }
        // Empty covers cancel, no data, a null URI, and a missing or empty selectedList; the page
        // gets a cancel instead of an empty success.
        if (paths.isEmpty()) {
            LocalServer.getInstance().sendCancel(flagId);
            return;
        }
        // For one chosen picture the reply is {"result":"success","pictures":["<uri>"]}, with
        // single picks giving the content URI as a string.
        JSONObject result = new JSONObject();
        try {
            result.put("result", "success");
            result.put("pictures", new JSONArray(paths));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LocalServer.getInstance().send(flagId, result);
    }

    /**
     * 释放：解除回调和JS接口，停止加载并销毁
     */
    public void releaseWebview() {
        // Pending callbacks are removed first, so none of them runs against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        removeJavascriptInterface(SHARE_JS_NAME);
        titleChangeListener = null;
        onLoadFinishListener = null;
        onLoadStateListener = null;
        onBusinessListener = null;
        synListener = null;
        shareFromHTML = null;
        parentLayout = null;
        titleLayout = null;
        webcontext = null;
        // Only this view's own registration is released, so releasing an older view does not clear
        // a newer current one.
        if (TNBToonBrowser.getInstance().getCurrentwebview() == this) {
            TNBToonBrowser.getInstance().release();
        }
        stopLoading();
        // The view is detached from its parent before destroy, so the layout no longer holds a
        // destroyed view.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Must come last: once destroy runs, the WebView must not be used again.
        destroy();
    }
}
