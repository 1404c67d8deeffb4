/*
 * Hosts an X5 WebView page that uses location services from LocateJsService. initDataFromFront
 * reads the target URL from the intent. onCreateContentView inflates the layout, requests location
 * permissions and runs setupWebView, which starts the service, exposes its JS interface to the
 * page as "control" and loads the URL. Page titles replace the header title. If permission is
 * denied, a router dialog offers the system settings or closes the screen. onDestroy stops the
 * service and detaches the window's views.
 */
package com.syvero.bjt.biz.beacon.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorlafen.blelocate.LocateJsService;
import com.syvero.bjt.biz.beacon.x5.X5WebView;
import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.List;

/**
 * 响应定位客户端的服务，集成js交互的webView
 */
public class BeaconBrowserActivity extends BaseTitleActivity {

    /**
     * Starts empty and is replaced by the "url" intent extra in initDataFromFront; setupWebView
     * loads whatever value it holds at that moment.
     */
    private String url = "";
    private X5WebView webView;
    public static String TAG = BeaconBrowserActivity.class.getSimpleName();

    /**
     * 权限相关
     */
    private boolean hasPermission = false;
    /**
     * Stops a second permission dialog from opening while one is showing; the dialog's result
     * callback resets it.
     */
    public boolean hasDialog = false;
    /**
     * Both coarse and fine location are requested up front and checked together before the dialog
     * is shown.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        // A fixed title that the page's own title replaces once onReceivedTitle fires.
        builder.setTitle("西站地区导航");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_beacon_browser, null);
        webView = (X5WebView) view.findViewById(R.id.webview);
        // Permission results come back through onPermissionGranted and onPermissionDenied; the
        // page is set up right away and does not wait for them.
        requestPermissions(permissions);
        setupWebView();

        return view;
    }

    private void setupWebView(){
        // The service is started with the application context and this WebView before its JS
        // interface is fetched and attached below.
        locateJsServer.initLocateJsService(getApplicationContext(), webView);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is required, since the page talks to the "control" object.
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Only applied on API 17 and up; page media can then start playing without a tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Script may open windows without a user gesture, and LOAD_NO_CACHE makes every load fetch
        // fresh content.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page script reaches the service's interface as window.control.
        webView.addJavascriptInterface(locateJsServer.getJsInterface(), "control");

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        webView.loadUrl(url);
    }

    /**
     * A field initializer, so the service exists before onCreateContentView calls setupWebView.
     */
    LocateJsService locateJsServer = new LocateJsService();

	/* 自定义WebChromeClient */

    WebChromeClient webChromeClient = new WebChromeClient(){

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            try {
                // A failure while updating the header is only printed, so a bad title never breaks
                // page loading.
                getHeader().setTitle(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Every navigation is loaded in this same WebView; returning true keeps the WebView
            // from handling the URL itself.
            webView.loadUrl(s);
            return true;
        }
    };

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        // A denial only triggers the dialog path, which checks the permissions again before
        // showing anything.
        checkPermissionAndShowDialog();
    }

    /**
     * 判断是否有权限
     */
    private void checkPermissionAndShowDialog() {
        if (!hasPermission(permissions)) {//获取定位权限
            if (!hasDialog) {
                hasDialog = true;
                HashMap<String, Object> params = new HashMap<>();
                params.put("context", this);
                params.put("title", getResources().getString(R.string.permission_title));
                params.put("message", getResources().getString(R.string.permission_prompt));
                params.put("btnLeftContent", getResources().getString(com.syvero.db.R.string.cancel));
                params.put("btnRightContent", getResources().getString(R.string.permission_setting));
                params.put("isNotCancel", true);
                AndroidRouter.open("toon", "viewProvider",
                        "/dialogUtils", params)
                        .call(new Resolve<Integer>() {
                            @Override
                            public void call(Integer result) {
                                hasDialog = false;
                                // Result 1 opens the system settings through the router and result
                                // 2 closes this screen; any other result just clears the dialog
                                // flag.
                                if (result == 1) {
                                    //去设置中打开
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("activity", BeaconBrowserActivity.this);
                                    AndroidRouter.open("toon", "commonProvider",
                                            "/openSystemSetting", params).call();
                                } else if (result == 2) {
                                    finish();
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopped after the base teardown so the service no longer drives the page once the
        // activity is gone.
        locateJsServer.stopLocateJsService();

        //清理webview
        if (webView != null) {
            try {
                // Removing every view from the decor view detaches the WebView from the window;
                // any exception here is swallowed so destruction always completes.
                ViewGroup mViewGroup = (ViewGroup) getWindow().getDecorView();
                mViewGroup.removeAllViews();
                webView.getSettings().setBuiltInZoomControls(true);
                webView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }
}
