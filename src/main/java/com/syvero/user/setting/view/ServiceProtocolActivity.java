/*
 * Shows the service agreement, a page bundled in the app's assets, in a WebView under a titled
 * header with a back button. The presenter is created and released with the activity but is not
 * used for loading.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.user.setting.contract.ServiceProtocolContract;
import com.syvero.user.setting.presenter.ServiceProtocolPresenter;

import syvero.com.user.R;

/**
 * 服务协议: 展示应用内置的协议页面
 */
public class ServiceProtocolActivity extends BaseTitleActivity implements ServiceProtocolContract.View {

    private ServiceProtocolContract.Presenter mPresenter;
    protected WebView serviceProtocolWebView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(R.string.service_protocol);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new ServiceProtocolPresenter(this);
        View mView = View.inflate(this, R.layout.item_user_agreement, null);
        serviceProtocolWebView = (WebView) mView.findViewById(R.id.content);
        WebSettings webSettings = serviceProtocolWebView.getSettings();
        // These two settings together make the page lay out at its own width and scale to fit the
        // screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Colour 0 is fully transparent, so the layout's background shows through the page.
        serviceProtocolWebView.setBackgroundColor(0);
        // This loads from the app's assets folder, so no network is needed.
        serviceProtocolWebView.loadUrl("file:///android_asset/service_protocol.html");
        return mView;
    }

    @Override
    public void setPresenter(ServiceProtocolContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The WebView is cleared and destroyed before the presenter is released; both happen
            // only while mPresenter is still set.
            serviceProtocolWebView.removeAllViews();
            serviceProtocolWebView.destroy();
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
