/*
 * A WebView subclass that applies settings, user agent and clients when constructed, reports page
 * events to an optional ILoad, and turns long presses on images and scroll positions into listener
 * calls. A static rule set is parsed once from the config string under
 * TOONGINE_JUMP_CUSTOM_APP_KEY, and it decides which URLs are handed to another app instead of
 * being loaded. TNBWebChromeClient swaps this view for a full-screen custom view in landscape, and
 * later swaps it back. Each instance registers itself with ToongineBrowser in init, and
 * releaseWebview undoes that and destroys the view. setILoad should be called before pages load,
 * because the title and full-screen paths expect it to be set.
 */
package com.syvero.toongine.aewebview.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.adapter.ToongineBrowser;
import com.syvero.toongine.aewebview.bean.ILoad;
import com.syvero.toongine.aewebview.bean.JumpAppInfo;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebViewClient;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.SystemUtils;
import com.solvotec.logger.log.ToonLog;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Description  weiview
 */

public class AEWebView extends BridgeWebView implements IAEWebViewAPI {

    private static final String TAG = AEWebView.class.getSimpleName();
    /**
     * App cache limit in bytes: 8 * 1024 * 1024 = 8,388,608.
     */
    private static final int BUF_MAX = 8 * 1024 * 1024;
    private static final String TOONGINE_JUMP_CUSTOM_APP_KEY = "toongine_jump_custom_app_key";
    /**
     * Pixel tolerance that onScrollChanged uses to treat the viewport bottom as the page end.
     */
    private static final int IGNORE_VALUE = 6;
    /**
     * JumpAppInfo rules shared by all instances; readJumpCustomConfig fills it from the static
     * block, and judgeApp only reads it.
     */
    private static Set entrySet = new HashSet<>();
    /**
     * Read once when the class loads; being static final, it keeps that value for every instance
     * created afterwards.
     */
    private static final String jumpCustomAppBuf = ToonConfigs.getInstance().getString(TOONGINE_JUMP_CUSTOM_APP_KEY, "");
    private onLongPressListener onLongPressListener;
    private ILoad iLoad;
    private AEWebView.OnScrollChangeListener mOnScrollChangeListener;
    /**
     * Self reference that TNBWebChromeClient uses to detach and reattach this view.
     */
    private AEWebView aeWebView;
    private Context context;

    static {
        // Runs after entrySet and jumpCustomAppBuf are initialised, because static initialisers
        // execute in textual order; placed above them, it would see both as null.
        readJumpCustomConfig();
    }

    public AEWebView(Context context) {
        super(context);
        init(context);
    }

    public AEWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AEWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Order matters: context is stored first because the clients installed below read it, and the
     * settings are applied before any client is set.
     */
    private void init(Context context) {
        this.context = context;
        initListener();
        sensorsData();
        setWebView(context);
        aeWebView = this;
        // Each callback runs the BridgeWebViewClient behaviour first, then forwards to iLoad only
        // when one is set.
        setWebViewClient(new BridgeWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ToonLog.log_d(TAG, url);
                // A URL that matches a jump rule launches the external app and returns true, so
                // the WebView does not load it; otherwise the bridge client decides.
                if (judgeApp((Activity) context, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (iLoad != null) {
                    iLoad.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (iLoad != null) {
                    iLoad.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (iLoad != null) {
                    iLoad.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });


        // Installs the full-screen-capable chrome client, which reads iLoad, context and aeWebView
        // from this instance.
        setWebChromeClient(new TNBWebChromeClient());
        // Registers this instance as the current web view; releaseWebview calls release on the
        // same singleton.
        ToongineBrowser.getInstance().setCurrentwebview(this);
    }

    /**
     * Null or empty titles are dropped; a non-empty title requires iLoad to be set.
     */
    public void setOnTitleChange(String title) {
        if (!TextUtils.isEmpty(title))
            iLoad.onTitleChange(title);
    }

    /**
     * The client callbacks check for null, but setOnTitleChange and the custom-view paths call
     * this listener directly.
     */
    public void setILoad(ILoad iLoad) {
        this.iLoad = iLoad;
    }

    /**
     * The detector only observes: onTouch returns false, so the WebView still receives and handles
     * every touch, including scrolling and link taps.
     */
    private void initListener() {
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // Reports only when a listener is set, a hit test result exists, the network is
                // available, and the pressed element is an image or image link; getExtra then
                // holds the image URL.
                if (onLongPressListener != null) {
                    WebView.HitTestResult hitTestResult = getHitTestResult();
                    if (hitTestResult == null) return;
                    if (!NetWorkUtils.isNetworkAvailable(getContext())) return;
                    if (hitTestResult.getType() == HitTestResult.IMAGE_TYPE ||
                            hitTestResult.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        String imageUrl = hitTestResult.getExtra();
                        onLongPressListener.onLongPress(imageUrl);
                    }
                }

            }
        });
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        });
    }

    public void setOnLongPressListener(
            onLongPressListener onLongPressListener) {
        this.onLongPressListener = onLongPressListener;
    }

    public interface onLongPressListener {
        void onLongPress(String imageUrl);
    }

    /**
     * Passes this view to SensorsDataAPI's showUpWebView with true, during construction and before
     * settings and clients are applied.
     */
    private void sensorsData() {
        SensorsDataAPI.sharedInstance().showUpWebView(this, true);
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void setWebView(Context context) {
        try {
            // Invoked through reflection on API 16 and later; any failure is logged, and the rest
            // of the setup still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = this.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(this.getSettings(), false);
                }
            }
        } catch (Exception e) {
            Log.d("AEWebView", e.toString());
        }

        // Remote debugging is turned on only for debuggable builds on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        this.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        this.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        WebSettings setting = this.getSettings();
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setJavaScriptEnabled(true); // 设置与Js交互的权限
        setting.setDomStorageEnabled(true); // 开启本地DOM存储
        // 关闭密码提醒功能
        setting.setSavePassword(false);
        removeJavascriptInterface("accessibility"); // 隐藏的 Accessibility
        removeJavascriptInterface("accessibilityTraversal"); // API
        removeJavascriptInterface("searchBoxJavaBridge_"); // 移除部分系统JavaScript接口
        // 设置应用缓存
        setting.setAppCacheMaxSize(BUF_MAX);
        // The app cache lives in the application's cache directory.
        String appCachePath = this.getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        setting.setAppCachePath(appCachePath);
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(true);
        setting.setDatabaseEnabled(true);
        // Fixed at 100 percent so that page text does not follow the system font scale.
        setting.setTextZoom(100);

        // Together with overview mode below, pages are laid out at their declared viewport width
        // and zoomed out to fit the screen.
        setting.setUseWideViewPort(true);

        setting.setCacheMode(WebSettings.LOAD_DEFAULT);

        setting.setLoadWithOverviewMode(true);

        // 添加userAgent
        StringBuilder userAgent = new StringBuilder(setting.getUserAgentString());
        // The resulting agent is the default string followed by toon/<versionCode>,
        // toonType/<type>, toonVersion/<versionName> and toongine/1.0.5, separated by spaces.
        userAgent.append(" toon/" + SystemUtils.getVersionCode(this.getContext()));
        // android
        userAgent.append(" toonType/" + ToonMetaData.TOON_APP_TYPE);
        userAgent.append(" toonVersion/" + SystemUtils.getVersionName(getContext()));
        userAgent.append(" toongine/1.0.5");
        this.getSettings().setUserAgentString(userAgent.toString());
        // On API 21 and later, mixed HTTP/HTTPS content loads in compatibility mode, and this view
        // accepts third-party cookies.
        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }
        // 开启定位
        setting.setGeolocationEnabled(true);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            // getContentHeight is in CSS pixels; multiplying by getScale gives screen pixels,
            // which are compared with the viewport bottom (height plus scrollY).
            float webcontent = getContentHeight() * getScale();
            float webnow = this.getHeight() + this.getScrollY();
            // Example: content 1000 at scale 2 gives 2000; height 1200 plus scrollY 796 gives
            // 1996; the gap of 4 is under 6, so onPageEnd fires. The end test runs before the top
            // test, so a page that fits the view within 6 pixels reports end, not top.
            if (Math.abs(webcontent - webnow) < IGNORE_VALUE) {
                mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
            } else if (this.getScrollY() == 0) {
                mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
            } else {
                mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    public void setOnScrollChangeListener(AEWebView.OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /***
     * 重写webChromeClient 实现全屏播放等浏览器功能
     */
    public class TNBWebChromeClient extends WebChromeClient {
        /**
         * The custom view currently shown in place of the web view; onHideCustomView restores the
         * web view only while this is set.
         */
        private View myView = null;
        private CustomViewCallback myCallback = null;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Expects the hosting context to be a ToongineActivity. The title is forwarded only
            // when iLoad is set and the open app info exists with an empty appId.
            OpenAppInfo openAppInfo = ((ToongineActivity) context).getOpenAppInfo();
            if (iLoad != null && openAppInfo != null && TextUtils.isEmpty(openAppInfo.appId))
                iLoad.onTitleChange(title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // 如果一个视图已经存在，那么立刻终止并新建一个
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
            } else {

                // Removes the web view from its parent and adds the custom view there, hides the
                // title through iLoad and forces landscape; the parent, iLoad and an Activity
                // context must all be present.
                ViewGroup parent = (ViewGroup) aeWebView.getParent();
                parent.removeView(aeWebView);
                iLoad.onShowTitle(false);
                ((Activity) aeWebView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                parent.addView(view);
                myView = view;
                myCallback = callback;
            }

        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView: it notifies and drops the callback, puts the web view
            // back into the custom view's parent, and restores the title and portrait orientation.
            // addView without an index appends the web view as the parent's last child.
            if (myView != null) {
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);
                iLoad.onShowTitle(true);
                ((Activity) aeWebView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                parent.addView(aeWebView);
                myView = null;
            }
        }
    }

    /**
     * Clears cache and history, detaches the view from its parent if attached, and releases the
     * ToongineBrowser registration. destroy runs last, after which this instance must not be used.
     */
    public void releaseWebview() {
        this.clearCache(true);
        this.clearHistory();
        ViewGroup vg = (ViewGroup) this.getParent();
        if (vg != null)
            vg.removeView(this);
        ToongineBrowser.getInstance().release();
        this.destroy();
    }

    private boolean judgeApp(Activity activity, String Url) {
        try {
            String keywords, packageName, action;
            Iterator it = entrySet.iterator();
            JumpAppInfo jumpAppInfo;
            while (it.hasNext()) {
                jumpAppInfo = (JumpAppInfo) it.next();
                keywords = jumpAppInfo.getKeyworks();
                action = jumpAppInfo.getAction();
                if (TextUtils.isEmpty(action) || TextUtils.isEmpty(keywords)) continue;
                if (Url.startsWith(keywords)) {
                    packageName = jumpAppInfo.getPackageName();
                    jumpCustomApp(activity, packageName, action, Url);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void jumpCustomApp(Activity activity, String packageName, String action, String url) {
        // The intent carries the rule's action and the full URL as data, and setPackage limits
        // delivery to the rule's package.
        Intent intent = new Intent(action);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        intent.setPackage(packageName);
        activity.startActivity(intent);
    }

    /**
     * Expects genParamsMap to return package-name keys mapped to JSONObject values that hold
     * keywords and action. A value that is not a JSONObject, or a missing key (JSONObject.get
     * throws), ends the loop in the catch block, and rules already added are kept.
     */
    private static void readJumpCustomConfig() {
        try {
            Map<String, Object> customAppInfo = ApiUtils.genParamsMap(jumpCustomAppBuf);
            Set<Map.Entry<String, Object>> tmpSet = customAppInfo.entrySet();
            Iterator<Map.Entry<String, Object>> it = tmpSet.iterator();

            while (it.hasNext()) {
                Map.Entry<String, Object> me = it.next();
                // The map key becomes the rule's package name.
                String pageName = String.valueOf(me.getKey());
                JSONObject jsonObject = (JSONObject) me.getValue();
                String keywords = String.valueOf(jsonObject.get("keywords"));
                String action = String.valueOf(jsonObject.get("action"));
                JumpAppInfo jumpAppInfo = new JumpAppInfo();
                jumpAppInfo.setAction(action);
                jumpAppInfo.setKeyworks(keywords);
                jumpAppInfo.setPackageName(pageName);
                entrySet.add(jumpAppInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
