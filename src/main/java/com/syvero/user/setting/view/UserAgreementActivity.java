/*
 * Shows the user agreement page, loaded from the app's bundled assets into a WebView under a
 * titled header with a back button. onCreateContentView creates the presenter, inflates the layout
 * and loads the page. onDestroy tears down the WebView.
 */
package com.syvero.user.setting.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.user.setting.contract.UserAgreementContract;
import com.syvero.user.setting.presenter.UserAgreementPresenter;

import syvero.com.user.R;

public class UserAgreementActivity extends BaseTitleActivity implements UserAgreementContract.View {
    private UserAgreementContract.Presenter mPresenter;
    protected WebView userAgreementWebView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(R.string.user_agreement);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is built directly here and is not fetched from a version lookup.
        mPresenter = new UserAgreementPresenter(this);
        View mView = View.inflate(this, R.layout.item_user_agreement, null);
        userAgreementWebView = (WebView) mView.findViewById(R.id.content);
        showHtml();
        return mView;
    }

    @Override
    public void setPresenter(UserAgreementContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down only while a presenter is set; child views are removed before
        // destroy releases the WebView.
        if (mPresenter != null) {
            userAgreementWebView.removeAllViews();
            userAgreementWebView.destroy();
            mPresenter = null;
        }
    }

    protected void showHtml() {
        WebSettings webSettings = userAgreementWebView.getSettings();
        // With overview mode and a wide viewport together, the page is zoomed out to fit the
        // screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // Color 0 is fully transparent, so the layout's background shows through the page.
        userAgreementWebView.setBackgroundColor(0);
        userAgreementWebView.loadUrl("file:///android_asset/register_user_protocol.html");
    }
}
