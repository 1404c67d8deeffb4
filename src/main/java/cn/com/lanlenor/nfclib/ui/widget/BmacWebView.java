/*
 * WebView with JavaScript turned on, a thin progress bar held at the top of the visible area, and
 * an object named APPJS through which page scripts call into the app. Each APPJS method forwards
 * to the BmacWebViewListener given to setBmacWebViewListener. resultNotice prefers the volunteer
 * listener when one is set. Both setters add the interface again, and each APPJS method reads the
 * listener fields when it is called, so the latest values always apply. The progress client only
 * changes how loading progress is shown.
 */
package cn.com.lanlenor.nfclib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.com.lanlenor.nfclib.callback.BmacVolunteerListener;
import cn.com.lanlenor.nfclib.callback.BmacWebViewListener;

public class BmacWebView extends WebView
{

    private BmacVolunteerListener volunteerListener;
    private BmacWebViewListener webViewListener;
    private ProgressBar progressBar;

    public BmacWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 3 pixels tall, placed at 0,0 in the WebView's absolute layout;
        // onScrollChanged moves it along with the scroll.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0);
        progressBar.setLayoutParams(params);
        addView(progressBar);

        //进度条
        ProgressChromeClient wv = new ProgressChromeClient();
        setWebChromeClient(wv);

        //配置
        WebSettings ws = this.getSettings();
        // Needed both for the APPJS calls and for the javascript: URLs that NfcManagerImpl loads.
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * 添加js接口
     */
    private void addJsInterface()
    {
        // Adding an object under the same name replaces the previous one, and a newly added
        // interface becomes visible to the page only after the next page load, so the listeners
        // should be set before a URL is loaded.
        this.addJavascriptInterface(new Object()
        {
            @JavascriptInterface
            public String AppAuth()
            {
                // If only setBmacExchangeIntegralListener was called, webViewListener is null and
                // every call that forwards to it throws NullPointerException.
                return webViewListener.auth();
            }

            @JavascriptInterface
            public void registerNfc(String btnId, String callbackName)
            {
                webViewListener.registerNfc(btnId, callbackName);
            }

            @JavascriptInterface
            public void checkNfc(String serialNo)
            {
                webViewListener.checkNFC(serialNo);
            }

            @JavascriptInterface
            public void postApdu(String serverData, String callbackId)
            {
                webViewListener.excuteApdu(serverData, callbackId);
            }

            @JavascriptInterface
            public void closePage()
            {
                webViewListener.destroyPage();
            }

            @JavascriptInterface
            public void resultNotice(String brand, String content)
            {
                // Without a volunteer listener here, the notice goes to the web view listener,
                // which in NfcManagerImpl passes it to its own volunteer listener if it has one.
                if (volunteerListener != null)
                    volunteerListener.resultNotice(brand, content);
                else
                    webViewListener.resultNotice(brand, content);
            }

        }, "APPJS");
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // Copying the scroll offset keeps the bar at the top of the visible area: after scrolling
        // to t=400, the bar sits at y=400.
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * The dialog and timeout overrides only call the default behavior; only onProgressChanged
     * changes anything.
     */
    class ProgressChromeClient extends WebChromeClient
    {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
        {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
        {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
        {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsTimeout()
        {
            return super.onJsTimeout();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // At 100 the bar is hidden, and any lower value shows it again, so a new page load
            // after completion brings the bar back.
            if (newProgress == 100)
            {
                progressBar.setVisibility(GONE);
            }
            else
            {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Also adds the APPJS interface again, even if the web view listener is not set yet.
     */
    public void setBmacExchangeIntegralListener(BmacVolunteerListener bmacExchangeIntegralListener)
    {
        this.volunteerListener = bmacExchangeIntegralListener;
        addJsInterface();
    }

    public void setBmacWebViewListener(BmacWebViewListener bmacWebViewListener)
    {
        this.webViewListener = bmacWebViewListener;
        addJsInterface();
    }

}
