/*
 * Shows an app page in a TNBWebView wrapped in a navigation bar, using the OpenAppInfo passed in
 * the fragment arguments. onCreate reads the arguments and creates the presenter and a Handler on
 * the creating thread. onCreateContentView builds the views and then posts a message from a pool
 * thread, so loading starts only after the web view exists. The presenter answers through the
 * AppDisplayContract.View methods, which forward to the web view. Back navigation walks the web
 * history before finishing the activity.
 */
package com.syvero.toon.apps.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.syvero.mwap.R;
import com.syvero.toon.apps.contract.AppDisplayContract;
import com.syvero.toon.apps.presenter.AppDisplayPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ThreadPool;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.mwap.TNBToonBrowser;
import com.syvero.toon.mwap.view.TNBNavigationBarViewNew;
import com.syvero.toon.mwap.view.TNBWebView;
import com.syvero.toon.mwap.view.listener.TNBSynListener;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppDisplayFragment extends BaseFragment implements AppDisplayContract.View, Handler.Callback {

    private static final String TAG = AppDisplayFragment.class.getSimpleName();
    private AppDisplayContract.Presenter mPresenter;
    private OpenAppInfo appInfo;
    private TNBNavigationBarViewNew tnbNavigationBarView;
    private TNBWebView tnbWebView;
    private String mBackTitle;
    private Handler mHandler; //分发

    public static final String OPEN_APP_INFO = "openAppInfo";

    @Override
    public void setPresenter(AppDisplayContract.Presenter presenter) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // appInfo stays null when there are no arguments or no OPEN_APP_INFO entry; initView
            // skips the feed id and loadData receives null.
            appInfo = (OpenAppInfo) getArguments().getSerializable(OPEN_APP_INFO);
            if (appInfo != null) {
                mBackTitle = appInfo.backTitle;
            }
        }
        mPresenter = new AppDisplayPresenter(this);
        // This fragment is the callback, so a message sent to mHandler ends in handleMessage on
        // the thread that created the handler.
        mHandler = new Handler(this);

    }


    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle("");
        builder.setBackButton(mBackTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backControl("0");

            }
        });
        builder.setRightButton(R.string.ok, null);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        //隐藏头部
        setHeaderVisibility(View.GONE);
        initView();
        //发送消息分发
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The message is queued from the pool thread but handled on the handler's thread
                // after onCreateContentView returns, so the presenter loads only once tnbWebView
                // is set.
                mHandler.sendEmptyMessage(0);
            }
        });

        return tnbNavigationBarView;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    private void initView() {
        tnbNavigationBarView = new TNBNavigationBarViewNew(getActivity());
        tnbWebView = tnbNavigationBarView.getTnbWebView();
        tnbWebView.setWebcontext(getActivity());
        // LOAD_NO_CACHE sends every page load to the network instead of the WebView cache.
        tnbWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (appInfo != null) {
            tnbWebView.setmMyFeedId(appInfo.feedId);
        }
        mHeader.getView().setVisibility(View.GONE);
        mDivideLine.setVisibility(View.GONE);
         /*同步方法的回调*/
        tnbWebView.setSynListener(new TNBSynListener() {
            @Override
            public void synResult(final String eventName, final JSONObject json) {
                // The reply to the page is posted to the UI thread before it touches the web view.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tnbWebView.sendParamsToHtml(eventName, json.toString());
                    }
                });
            }
        });
    }
    public void hideHeadView() {
        // The null check covers calls made before onCreateContentView or after onDestroy has
        // cleared the view.
        if(tnbNavigationBarView != null){
            tnbNavigationBarView.hideTitle();
        }
    }

    public void showHeadView() {
        if(tnbNavigationBarView != null){
            tnbNavigationBarView.showTitle();
        }
    }

    @Override
    public void loadUrlAndSendParams(String mUri, Map<String, Object> params) {
        // 加载网址
        tnbWebView.loadUrl(mUri);
    }

    /**
     * 是否微博分享
     *
     * @return 是否已微博分享
     */
    @Override
    public boolean isWeiBoShared() {
        return tnbNavigationBarView.isWeiBoShared();
    }

    /**
     * 设置微博分享
     *
     */
    @Override
    public void setWeiBoShared(boolean isShared) {
        tnbNavigationBarView.setWeiBoShared(isShared);
    }

    /**
     * isControlLeft picks the action. "0" sends a navigationItem event with buttonType "0" and
     * goes back one page; with no web history, it sets result 1113 and finishes. "1" only sends
     * the event, "2" finishes with RESULT_OK, and any other value does nothing.
     */
    private void backControl(String isControlLeft) {
        try {
            if (TextUtils.equals(isControlLeft, "0")) {
                if (tnbWebView.canGoBack()) {
                    tnbWebView.sendParamsToHtml("syvero:business::navigationItem", this.getTitleMap("0"));
                    tnbWebView.goBack();
                } else {
                    getActivity().setResult(1113);
                    getActivity().finish();
                }
            } else if (TextUtils.equals(isControlLeft, "1")) {
                tnbWebView.sendParamsToHtml("syvero:business::navigationItem", this.getTitleMap("0"));
            } else if (TextUtils.equals(isControlLeft, "2")) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        } catch (NullPointerException npe) {
            npe.getStackTrace();
        }
    }

    /**
     * 页面重新可见时把当前webview设为浏览器的当前webview
     */
    public void onRestart() {
        // Called from AppDisplayActivity.onRestart to make this web view the browser singleton's
        // current one again.
        TNBToonBrowser tnbToonBrowser = TNBToonBrowser.getInstance();
        tnbToonBrowser.setCurrentwebview(tnbWebView);
    }

    public void onBackPressed() {
        backControl("0");
    }

    private Map<String, String> getTitleMap(String buttonType) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("buttonType", buttonType);
        return map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The web view sees the result first, then the presenter.
        tnbWebView.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the views are released, and then the view fields are
        // nulled.
        mPresenter.onDestroyPresenter();
        tnbNavigationBarView.release();
        tnbWebView = null;
        tnbNavigationBarView = null;
        //clear image loader
        ToonImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    @Override
    public void sendParamsToHtml(String eventName, Map<String, String> params) {
        tnbWebView.sendParamsToHtml(eventName, params);
    }

    @Override
    public void sendParamsToHtml(String eventName, String params) {
        tnbWebView.sendParamsToHtml(eventName, params);
    }

    @Override
    public String getEventName(String businessType) {
        return tnbWebView.getEventName(businessType);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The message content is ignored; any message registers the pay receiver and then loads
        // appInfo. Returning false lets the Handler's own handleMessage run too.
        mPresenter.registerToonPayBroadcastReceiver();
        mPresenter.loadData(appInfo);
        return false;
    }
}
