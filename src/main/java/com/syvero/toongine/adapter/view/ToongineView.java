/*
 * Hosts a web view together with loading, no-data and error overlays, and chooses how to show a
 * page from a ManifestBo. loadManifest branches on the source type. For WEBVIEW it either waits on
 * a pool thread for an app URL keyed by appId, loads appInfo.url directly, or falls back to the
 * web view's current URL or the manifest entry URL. setILoad then routes web view callbacks to the
 * overlays and the optional listeners. The app-URL path polls the shared static
 * ExtraAppInfo.extraOpenInfoMap and returns to the UI thread through loadUrl, while most other
 * public methods pass straight to the web view.
 */
package com.syvero.toongine.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvero.adapter.R;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toongine.adapter.bean.ExtraAppInfo;
import com.syvero.toongine.adapter.bean.ManifestBo;
import com.syvero.toongine.adapter.bean.OpenAppInfoToongine;
import com.syvero.toongine.adapter.view.lister.LoadFinishListener;
import com.syvero.toongine.adapter.view.lister.LoadStateListener;
import com.syvero.toongine.adapter.view.lister.TitleChangeListener;
import com.syvero.toongine.aewebview.bean.ILoad;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.view.AEWebView;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;
import com.syvero.toongine.utils.log.LogUtils;
import com.solvotec.logger.log.ToonLog;

/**
 * toongine view
 */
public class ToongineView extends RelativeLayout {

    private static final String TAG = ToongineView.class.getSimpleName();
    private static final String SOURCETYPE_WEEX = "WEEX";
    private static final String SOURCETYPE_WEBVIEW = "WEBVIEW";
    private static final int TOP_POSITION = 0;
    /**
     * Total polling budget in milliseconds. With the 200 ms step, getOpenAppMapInfo checks at time
     * 0, 200, … 8000, so up to 41 misses and about 8.2 s of sleeping before it gives up.
     */
    private static final long ALL_DELAY_TIME = 8 * 1000;
    private static final long INTERVAL_DELAY_TIME = 200;

    /**
     * loadWeb and loadWebInside cast this to Activity, so those paths need the view to be built
     * with an Activity context.
     */
    private Context mContext;

    private RelativeLayout rlLoading;
    private View rlNodataView;
    private View rlNodataErrorView;

    private ManifestBo manifestBo;

    private AEWebView aeWebView;

    private LoadFinishListener onLoadFinishListener;
    private TitleChangeListener ontitleChangeListener;
    private LoadStateListener onLoadStateListener;

    /**
     * Set by loadManifest for the WEBVIEW branches. The loadUrl runnable reads it when it runs,
     * not when it is posted, to decide whether to post the global event.
     */
    private boolean isAppUrl = false;

    public ToongineView(Context context) {
        super(context);
        init(context);
    }

    public ToongineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToongineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AEWebView getAeWebView() {
        return aeWebView;
    }

    private void init(Context context) {
        this.mContext = context;
        initData(context);
    }

    private void initData(Context context) {
        // Inflating with this as the root attaches the layout to the view, which is why the
        // lookups below find the children.
        View view = LayoutInflater.from(context).inflate(
                R.layout.toongine_layout_base, this);
        aeWebView = (AEWebView) view.findViewById(R.id.toongine_webview);
        rlLoading = (RelativeLayout) view.findViewById(R.id.toongine_base_rlLoading);
        rlNodataView = view.findViewById(R.id.toongine_base_rlnodataview);
        rlNodataErrorView = view.findViewById(R.id.toongine_base_errorview);
        View finalAeWebView = aeWebView;
        // Tapping the no-data view swaps it for the loading overlay and reloads the current page.
        // onPageFinished then decides again whether no-data is shown.
        rlNodataView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rlNodataView.setVisibility(View.GONE);
                rlLoading.setVisibility(View.VISIBLE);
                ((WebView) finalAeWebView).reload();
            }
        });

    }

    /**
     * 释放
     */
    public void destroy() {
        // Only empties the bridge's pending callbacks and registered handlers; tearing down the
        // web view itself is left to releaseWebview.
        aeWebView.getManageMessage().getDispatchCallbacks().clear();
        aeWebView.getManageMessage().getRegisterHandlers().clear();
    }

    /**
     * 释放
     */
    public void releaseWebview() {
        aeWebView.releaseWebview();
    }

    /**
     * 调用前端方法
     *
     * @param handlerName
     * @param data
     * @param callBack
     */
    public void dispatch(String handlerName, String data,
                         ICallBackFunction callBack) {
        // Sends a named call with its data to the page through the JS bridge; callBack receives
        // the page's reply.
        aeWebView.dispatch(handlerName, data, callBack);
    }

    /**
     * 加載weex頁面
     *
     * @param manifestBo
     */
    private void loadWeex(ManifestBo manifestBo) {
        // Hides both the web view and the loading overlay so neither covers the area for a WEEX
        // manifest.
        aeWebView.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
    }

    /**
     * 加載h5頁面
     *
     * @param manifestBo
     */
    private void loadWeb(ManifestBo manifestBo) {
        aeWebView.setVisibility(View.VISIBLE);
        String loadUrl = "";
        // Prefers whatever the web view already shows, so a refresh stays on the page the user
        // reached. Only a view with no URL yet falls back to the manifest's entry URL.
        if (!TextUtils.isEmpty(aeWebView.getUrl())) {
            loadUrl = aeWebView.getUrl();
        } else {
            loadUrl = manifestBo.getEntryUrl();
        }
        loadUrl((Activity) mContext, loadUrl);
    }

    /**
     * 设置接口实现回调
     */
    private void setILoad() {
        // Each call installs a new ILoad, replacing the previous one. loadManifest calls it after
        // starting the load in every WEBVIEW branch.
        aeWebView.setILoad(new ILoad() {
            @Override
            public void onShowTitle(boolean isShow) {
                if (ontitleChangeListener != null) {
                    ontitleChangeListener.isShowTitle(isShow);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                rlLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                rlLoading.setVisibility(View.GONE);
                // Success or failure is judged only by network availability when the page
                // finishes, not by load errors. The finish listener fires in both cases, after the
                // state listener.
                if (NetWorkUtils.isNetworkAvailable(mContext)) {
                    if (onLoadStateListener != null) {
                        onLoadStateListener.onLoadSucsess();
                    }
                    rlNodataView.setVisibility(View.GONE);
                } else {
                    if (onLoadStateListener != null) {
                        onLoadStateListener.onLoadFailed();
                    }
                    rlNodataView.setVisibility(View.VISIBLE);
                }
                if (onLoadFinishListener != null) {
                    onLoadFinishListener.onLoadFinish();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error only hides the loading overlay; the no-data view is left to
                // onPageFinished.
                rlLoading.setVisibility(View.GONE);
            }

            @Override
            public void onTitleChange(String title) {
                if (ontitleChangeListener != null) {
                    ontitleChangeListener.onTitleChange(title);
                }
            }

            @Override
            public void onLocationHref(String href) {

            }
        });
    }

    /**
     * 返回
     *
     * @return true 拦截事件 ,false不拦截
     */
    public boolean interceptBack() {
        // Returns true when the web view had history and went back, so the caller should not
        // handle the back press itself.
        if (aeWebView.canGoBack()) {
            aeWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 刷新
     */
    public void refresh(Activity activity) {
        // Replays the last manifest. Before any loadManifest call it is null, so the call is
        // logged and returns.
        loadManifest(activity, manifestBo);
    }

    /**
     * 加载页面
     *
     * @param activity    当前activity
     * @param manifestBo  manifest信息
     */
    public void loadManifest(Activity activity, ManifestBo manifestBo) {
        // Only a null manifestBo stops here; a null activity is only logged and execution
        // continues.
        if (activity == null || manifestBo == null) {
            ToonLog.log_e(TAG, "loadManifest params is null");
            if (manifestBo == null) {
                return;
            }
        }
        // Kept so refresh can replay the same manifest.
        this.manifestBo = manifestBo;
        String sourceType = manifestBo.getSourceType();
        // Any other source type, including null, does nothing beyond storing the manifest.
        if (SOURCETYPE_WEEX.equals(sourceType)) {

            loadWeex(manifestBo);
        } else if (SOURCETYPE_WEBVIEW.equals(sourceType)) {
            OpenAppInfo appInfo = manifestBo.getAppInfo();
            if (appInfo != null) {
                aeWebView.setVisibility(View.VISIBLE);
                // A non-empty appId wins over url. If both are empty nothing is loaded, and
                // isAppUrl keeps its value from the previous call.
                if (!TextUtils.isEmpty(appInfo.appId) ) {
                    isAppUrl = true;
                    loadWebInside(manifestBo);
                } else if (!TextUtils.isEmpty(appInfo.url)) {
                    isAppUrl = false;
                    loadUrl(activity, appInfo.url);
                }
            } else {
                isAppUrl = false;
                loadWeb((manifestBo));
            }
            setILoad();

        }
    }

    /**
     * isAppUrl
     */
    public boolean isOpenAppUrl() {
        return isAppUrl;
    }

    /**
     * 加载完成监听
     *
     * @param onLoadFinishListener
     */
    public void setOnLoadFinishListener(LoadFinishListener onLoadFinishListener) {
        this.onLoadFinishListener = onLoadFinishListener;
    }

    /**
     * 标题变化监听
     *
     * @param ontitleChangeListener
     */
    public void setTitleChangeListener(TitleChangeListener ontitleChangeListener) {
        this.ontitleChangeListener = ontitleChangeListener;
    }

    /**
     * 加载状态变化监听
     *
     * @param onLoadStateListener
     */
    public void setOnLoadStateListener(LoadStateListener onLoadStateListener) {
        this.onLoadStateListener = onLoadStateListener;
    }

    /**
     * 加载url
     *
     * @param activity activity
     * @param url      url
     */
    public void loadUrl(Activity activity, final String url) {
        // A null or empty URL is ignored. Otherwise the load is posted to the UI thread, because
        // loadWebInside reaches here from a pool thread.
        if (!TextUtils.isEmpty(url)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isAppUrl) {
                        // A fixed GlobalBean is posted on the global bus before every load that
                        // did not come from the appId path.
                        GlobalEventBus.post(new GlobalBean(400, new Value(100, "msg-success", "data-success")));
                    }
                    aeWebView.loadUrl(url);
                }
            });
        }
    }

    /**
     * 刷新
     */
    public void reload() {
        aeWebView.reload();
    }

    /**
     * 是否可以后退
     *
     * @return
     */
    public boolean canGoBack() {
        return aeWebView.canGoBack();
    }

    /**
     * 后退
     */
    public void goBack() {
        aeWebView.goBack();
    }

    /**
     * 是否可以前进
     *
     * @return
     */
    public boolean canGoForward() {
        return aeWebView.canGoForward();
    }

    /**
     * 前进
     */
    public void goForward() {
        aeWebView.goForward();
    }

    /**
     * 停止加载
     */
    public void stopLoading() {
        aeWebView.stopLoading();
    }

    /**
     * 获取标题
     *
     * @return
     */
    public String getTitle() {
        return aeWebView.getTitle();
    }

    /**
     * 在子线程中等待应用地址, 取到后加载, 否则显示错误页
     */
    private void loadWebInside(final ManifestBo manifestBo) {
        aeWebView.setVisibility(View.VISIBLE);
        // Runs on the pool because getOpenAppMapInfo sleeps for up to about 8 s while polling.
        ThreadPool.execute(() -> {
            try {
                OpenAppInfo value = manifestBo.getAppInfo();
                String getUrl = getOpenAppMapInfo(value);
                if (!TextUtils.isEmpty(getUrl)) {
                    loadUrlOnUiThread((Activity) mContext, value, getUrl);
                } else {
                    // Clearing the map on timeout stops a late or stale entry from satisfying a
                    // later wait.
                    ExtraAppInfo.extraOpenInfoMap.clear();
                    showErrorOnUiThread((Activity) mContext);
                }
            } catch (Exception e) {
                // Exceptions are only logged; the overlays are left as they were.
                e.printStackTrace();
                LogUtils.d(TAG, "load url is error!");
            }
        });
    }

    private String getOpenAppMapInfo(OpenAppInfo appInfo) {
        long time = 0;
        String getUrl = null;
        while (time <= ALL_DELAY_TIME) {
            // An entry is taken to be ready when any value in the shared map equals the appId.
            // Until then the loop sleeps one interval and adds it to the budget.
            if (!ExtraAppInfo.extraOpenInfoMap.containsValue(appInfo.appId)) {
                delay(INTERVAL_DELAY_TIME);
                time += INTERVAL_DELAY_TIME;
            } else {
                getUrl = String.valueOf(ExtraAppInfo.extraOpenInfoMap.get("extraUrl"));
                boolean isInside;
                if (ExtraAppInfo.extraOpenInfoMap.containsKey("extraInsideFlag")) {
                    // The flag is read as a boxed Boolean and unboxed; a missing key counts as
                    // false.
                    isInside = (boolean) ExtraAppInfo.extraOpenInfoMap.get("extraInsideFlag");
                } else {
                    isInside = false;
                }
                if (isInside && appInfo instanceof OpenAppInfoToongine) {
                    String returnTag = ((OpenAppInfoToongine) appInfo).getReturnTag();
                    if (!TextUtils.isEmpty(returnTag)) {
                        if (getUrl.contains("?")) {
                            getUrl = getUrl + "&" + "returnTag" + "=" + returnTag;
                        } else {
                            getUrl = getUrl + "?" + "returnTag" + "=" + returnTag;
                        }
                    }
                }
                // Each hit consumes the map, so one entry serves exactly one wait.
                ExtraAppInfo.extraOpenInfoMap.clear();
                // If the URL is empty, the loop keeps polling without advancing time. The cleared
                // map then no longer matches, so later passes count down the budget again.
                if (!TextUtils.isEmpty(getUrl)) {
                    return getUrl;
                }
            }
        }
        return null;
    }

    private void delay(long delayTime) {
        try {
            // An interrupt is swallowed, so polling carries on with the next check.
            Thread.currentThread().sleep(delayTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void loadUrlOnUiThread(Activity activity, OpenAppInfo value, final String url) {
        // Logs the URL and relies on loadUrl to post the actual load to the UI thread.
        LogUtils.d(TAG, "url: %s", url);
        loadUrl(activity, url);

    }

    private void showErrorOnUiThread(Activity activity) {
        // The overlay changes must run on the UI thread because this is reached from the pool
        // thread. They hide the loading overlay and show the error view.
        activity.runOnUiThread(() -> {
            rlLoading.setVisibility(View.GONE);
            rlNodataErrorView.setVisibility(View.VISIBLE);

        });
    }

}
