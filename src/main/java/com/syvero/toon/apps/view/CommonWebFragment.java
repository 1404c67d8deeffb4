package com.syvero.toon.apps.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.mwap.R;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.syvero.toon.jump.UriOpener;
import com.syvero.toon.mwap.TNBAppSharedPref;
import com.syvero.toon.mwap.browserhttpserver.config.SpecialConfigs;
import com.syvero.toon.mwap.utils.TNBLogUtil;
import com.syvero.toon.mwap.view.TNBNavigationBarViewNew;
import com.syvero.toon.mwap.view.TNBWebView;
import com.syvero.toon.mwap.view.listener.TNBOnTitleChangeListener;
import com.syvero.toon.router.CardModuleRouterMwap;

import java.util.List;

/**
 * Web界面
 */
public class CommonWebFragment extends BaseFragment {
    /**
     * Prefixes that shouldOverrideUrlLoading uses to route links; the HTTP and HTTPS heads end at
     * the colon, so any URL with that scheme matches.
     */
    private static final String TOON_URL_HEAD = "toon://";
    private static final String HTTP_URL_HEAD = "http:";
    private static final String HTTPS_URL_HEAD = "https:";

    private String mTitle;
    /**
     * Taken from the navigation bar view in onCreateContentView and null before that, which is why
     * both back handlers check for null.
     */
    private TNBWebView tnbWebView;
    public static final String LOAD_URL = "load_url";
    /**
     * Read only once, while onCreateContentView builds the bar, so changing these afterwards does
     * not touch an existing view.
     */
    private boolean isHideClose = false;
    private boolean isHideShare = false;

    /**
     * Start URL, replaced only by a non-empty LOAD_URL argument; it also serves as the prefix that
     * decides whether the back button shows.
     */
    private String loadUrl = SpecialConfigs.HOME_LOAD_URL;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.common_title);
        // Steps back one page, then hides the button if no history remains; when the page cannot
        // go back, the click does nothing.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tnbWebView != null && tnbWebView.canGoBack()) {
                    tnbWebView.goBack();
                    if (!tnbWebView.canGoBack()) {
                        mHeader.getBackButton().setVisibility(View.GONE);
                    }
                }
            }
        });
        return builder.build();
    }


    @Override
    public boolean onBackPress() {
        boolean result;
        if (tnbWebView != null && tnbWebView.canGoBack()) {
            tnbWebView.goBack();
            if (!tnbWebView.canGoBack()) {
                mHeader.getBackButton().setVisibility(View.GONE);
            }
            result = true;
        } else {
            result = super.onBackPress();
        }
        return result;

    }

    @Override
    protected View onCreateContentView() {
        if (getArguments() != null) {
            // An empty or missing title keeps the default R.string.common_title set in
            // onCreateHeader.
            if (!TextUtils.isEmpty(getArguments().getString("title"))) {
                mTitle = getArguments().getString("title");
                mHeader.setTitle(mTitle);
            }
            if (!TextUtils.isEmpty(getArguments().getString(LOAD_URL))) {
                loadUrl = getArguments().getString(LOAD_URL);
            }
        }
        RelativeLayout relativeLayout = (RelativeLayout) View.inflate(getContext(), R.layout.mwap_common_web_fragment, null);
        final TNBNavigationBarViewNew tnbNavigationBarView = new TNBNavigationBarViewNew(getActivity());
        tnbNavigationBarView.setTitleVisibility(false);
        // Hidden at start because the first page has no history to go back to.
        mHeader.getBackButton().setVisibility(View.GONE);

        tnbWebView = tnbNavigationBarView.getTnbWebView();
        if (isHideClose) {
            tnbNavigationBarView.hideClosed();
        }
        if (isHideShare) {
            tnbNavigationBarView.hideShare();
        }

        tnbWebView.setTitleChangeListener(new TNBOnTitleChangeListener() {
            @Override
            public void onTitleChange(String title) {
                // An empty page title is ignored, so the previous title stays on the bar.
                if (!TextUtils.isEmpty(title)) {
                    tnbNavigationBarView.setTitleContent(title);
                }
            }
        });
        // Downloads are handed to an ACTION_VIEW intent; if starting it throws, the error is only
        // logged and the download is dropped.
        tnbWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    TNBLogUtil.error(e);
                }
            }
        });

        // The first load starts here, before the WebViewClient below is attached.
        loadData();

        tnbWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;
                // Shows back only when the URL neither starts with the start URL nor uses the toon
                // scheme; with start URL "L", "L/detail" hides it and any other host shows it; an
                // empty url or loadUrl also hides it.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(loadUrl) &&
                        (!url.startsWith(loadUrl) && !url.startsWith(TOON_URL_HEAD))) {

                    if (mHeader.getBackButton() != null) {
                        mHeader.getBackButton().setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mHeader.getBackButton() != null) {
                        mHeader.getBackButton().setVisibility(View.GONE);
                    }
                }
                if (getContext() != null) {
                    // Every URL seen here is stored under "cookie_url", including ones then opened
                    // outside; this is skipped when the fragment has no context.
                    TNBAppSharedPref.getInstance(getContext()).setData("cookie_url", url);
                }
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith(TOON_URL_HEAD)) {
                        // Returning true stops the WebView from loading the toon link itself.
                        UriOpener.openUri(getActivity(), url);
                        result = true;
                    } else if (url.startsWith(HTTP_URL_HEAD) || url.startsWith(HTTPS_URL_HEAD)) {
                        result = false;
                    } else {
                        // Other schemes hide back and open an intent; true is returned even if
                        // that fails, so the WebView never loads the link.
                        try {
                            if (mHeader.getBackButton() != null) {
                                mHeader.getBackButton().setVisibility(View.GONE);
                            }
                            Intent intent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            result = true;
                        } catch (Exception e) {
                            TNBLogUtil.error(e);
                            result = true;
                        }
                    }
                } else {
                    // An empty URL gets the default client behaviour.
                    result = super.shouldOverrideUrlLoading(view, url);
                }

                return result;
            }
        });

        LinearLayout linearLayout = (LinearLayout) relativeLayout.findViewById(R.id.ll_view_common_web_fragment_web);

        linearLayout.addView(tnbNavigationBarView);
        return relativeLayout;
    }

    public void loadData() {
        // Only the home URL gets parameters; for user id 42 and feed id "f1" it loads
        // HOME_LOAD_URL + "?userid=42&feedid=f1".
        if (TextUtils.equals(loadUrl, SpecialConfigs.HOME_LOAD_URL)) {
            tnbWebView.loadUrl(loadUrl + getUrlParams());
        } else {
            tnbWebView.loadUrl(loadUrl);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        String cacheDirPath = CommonFilePathConfig.DIR_APP_CACHE;
        // 设置缓存模式
        WebSettings webSetting = tnbWebView.getSettings();
        // Checked on every onShow: no cache when online, cache first when offline.
        webSetting.setCacheMode(NetWorkUtils.isNetworkAvailable(getContext()) ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 开启DOM storage API 功能
        webSetting.setDomStorageEnabled(true);
        //开启database storage API功能
        webSetting.setDatabaseEnabled(true);
        // Database and app cache share the DIR_APP_CACHE directory.
        webSetting.setDatabasePath(cacheDirPath);
        //开启Application Cache功能
        webSetting.setAppCachePath(cacheDirPath);
        webSetting.setAppCacheEnabled(true);
    }

    /**
     * Takes the first feed id of type "1" and falls back to type "0"; if both lists are null or
     * empty, the id stays "-1".
     */
    protected String getUrlParams() {
        CardModuleRouterMwap cardModuleRouter = new CardModuleRouterMwap();
        StringBuilder stringBuilder = new StringBuilder();
        List<String> feedList = cardModuleRouter.getMyCardFeedIdsByType("1");
        String feedId = "-1";
        if (feedList == null || feedList.isEmpty()) {
            feedList = cardModuleRouter.getMyCardFeedIdsByType("0");
        }
        if (feedList != null && !feedList.isEmpty()) {
            feedId = feedList.get(0);
        }
        stringBuilder.append("?userid=" + SharedPreferencesUtil.getInstance().getUserId() + "&feedid=" + feedId);

        return stringBuilder.toString();
    }
}
