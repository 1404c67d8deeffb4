/*
 * Generic web container that opens a URL from Intent extras in a TNBWebView inside a navigation
 * bar. Extras can set a title and a back-button label, and can hide the close or share buttons.
 * initDataFromFront fills the fields that onCreateHeader and onCreateContentView then build from.
 * Before loading, the page gets an authKey parameter holding the user's verification info as JSON.
 * Title changes from the page update the bar, downloads go to whatever app handles ACTION_VIEW for
 * the URL, and onDestroy releases the web view and clears the fields.
 */
package com.syvero.toon.apps.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.syvero.mwap.R;
import com.syvero.network.common.bean.TNPUserVerfiyInfo;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.mwap.utils.TNBSystemUtils;
import com.syvero.toon.mwap.utils.natives.LongPressWindow;
import com.syvero.toon.mwap.view.TNBNavigationBarViewNew;
import com.syvero.toon.mwap.view.TNBWebView;
import com.syvero.toon.mwap.view.listener.TNBOnTitleChangeListener;
import com.syvero.toon.router.ShareModuleRouterMwap;

import java.util.HashMap;
import java.util.Map;

/**
 * 纯JS方法，通用容器
 */

public class CommonWebActivity extends BaseTitleActivity {

    private String uri;
    private String mTitle;
    private String cardFeedId;
    private String backLeft;
    private TNBWebView tnbWebView;
    private LongPressWindow longPressWindow;
    /**
     * Default false, so the close button stays visible when the extra is absent.
     */
    private boolean isHideClose = false;//是否隐藏关闭按钮（默认显示）
    private boolean isHideShare = false;//是否隐藏分享按钮（默认显示）

    public static final String BACK_LEFT = "backLeft";
    public static final String TITLE = "title";
    public static final String URI = "uri";
    //是否隐藏关闭,默认否
    public static final String IS_HIDE_CLOSE = "is_hide_close";
    //是否隐藏分享,默认否
    public static final String IS_HIDE_SHARE = "is_hide_share";

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        // With no extras, every field keeps its default: uri and title stay null and both buttons
        // are shown.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        uri = getIntent().getStringExtra(URI);
        mTitle = getIntent().getStringExtra(TITLE);
        cardFeedId = getIntent().getStringExtra("cardFeedId");
        backLeft = getIntent().getStringExtra(BACK_LEFT);
        isHideClose = getIntent().getBooleanExtra(IS_HIDE_CLOSE, false);
        isHideShare = getIntent().getBooleanExtra(IS_HIDE_SHARE, false);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(mTitle);
        builder.setBackButton(backLeft,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes back in web history when possible, telling the page first with
                        // buttonType "0"; otherwise finishes with RESULT_OK.
                        if (tnbWebView.canGoBack()) {
                            tnbWebView.sendParamsToHtml("syvero:business::navigationItem", getTitleMap("0"));
                            tnbWebView.goBack();
                        } else {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                });
        // The close button finishes without setting a result.
        builder.setRightButton(R.string.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // An empty title hides the header view. setHeaderVisibility then hides the header in every
        // case, so the user sees the navigation bar's own title.
        if (TextUtils.isEmpty(mTitle)) {
            mHeader.getView().setVisibility(View.GONE);
        }
        setHeaderVisibility(View.GONE);
        final TNBNavigationBarViewNew tnbNavigationBarView = new TNBNavigationBarViewNew(this);
        tnbWebView = tnbNavigationBarView.getTnbWebView();
        if(isHideClose){
            tnbNavigationBarView.hideClosed();
        }
        if(isHideShare){
            tnbNavigationBarView.hideShare();
        }
        Map<String,String> params = new HashMap<>();
        try {
            // The verification info is serialized with plain Gson as the authKey value. If any
            // step throws, setParams is never called and the page loads without authKey.
            TNPUserVerfiyInfo tnbTnpUserVerfiyInfo = TNBSystemUtils.getAuthJson();
            Gson gson = new Gson();
            String Json = gson.toJson(tnbTnpUserVerfiyInfo);
            params.put("authKey",Json);//Json为authKey对应的JSON格式的TNPUserVerfiyInfo对象
             //参数列表对象 params，字符串类型，其中包含authKey一组KV。
            tnbWebView.setParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // loadUrl runs after setParams, so the parameters are set before the page starts loading.
        tnbWebView.loadUrl(uri);

        tnbWebView.setTitleChangeListener(new TNBOnTitleChangeListener() {
            @Override
            public void onTitleChange(String s) {
                // Empty titles from the page are ignored, so the bar keeps its previous text.
                if (!TextUtils.isEmpty(s)) {
                    //更新header的文字
                    tnbNavigationBarView.setTitleContent(s);
                }
            }
        });
        /**
         * 下载监听,把下载地址交给系统处理
         */
        tnbWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download URL goes to the system as an ACTION_VIEW intent. If no app can
                // handle it, the exception is printed and nothing else happens.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        return tnbNavigationBarView;
    }

    /**
     * 返回键直接关闭页面
     */
    @Override
    public void onBackPressed() {
        // Unlike the header back button, the back key closes the page at once, without going back
        // in web history or setting a result.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the web view first, then the share module with the content view's context.
        tnbWebView.onActivityResult(requestCode, resultCode, data);
        ShareModuleRouterMwap shareModuleRouter = new ShareModuleRouterMwap();
        shareModuleRouter.shareResult(mContentView.getContext(), requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // The web view is released before its field is nulled. The remaining fields are cleared so
        // the destroyed activity stops referencing them.
        tnbWebView.releaseWebview();

        if (longPressWindow != null) {
            longPressWindow.hideView();
        }

        tnbWebView = null;
        mTitle = null;
        uri = null;
        cardFeedId = null;
        backLeft = null;
        //clear image loader
        ToonImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    /**
     * @param buttonType - 表明点击的按钮类型(点击左或右按钮) 0-表示点击左按钮；1-表示点击右按钮
     * @return 包含buttonType的参数表
     */
    protected Map<String, String> getTitleMap(String buttonType) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("buttonType", buttonType);
        return map;
    }

    protected String getmTitle() {
        return mTitle;
    }

    protected void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    protected String getUri() {
        return uri;
    }

    protected void setUri(String uri) {
        this.uri = uri;
    }

    protected String getCardFeedId() {
        return cardFeedId;
    }

    protected void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    protected String getBackLeft() {
        return backLeft;
    }

    protected void setBackLeft(String backLeft) {
        this.backLeft = backLeft;
    }

    protected TNBWebView getTnbWebView() {
        return tnbWebView;
    }

    protected void setTnbWebView(TNBWebView tnbWebView) {
        this.tnbWebView = tnbWebView;
    }

    protected boolean isHideClose() {
        return isHideClose;
    }

    protected void setHideClose(boolean hideClose) {
        isHideClose = hideClose;
    }

    protected boolean isHideShare() {
        return isHideShare;
    }

    protected void setHideShare(boolean hideShare) {
        isHideShare = hideShare;
    }
}
