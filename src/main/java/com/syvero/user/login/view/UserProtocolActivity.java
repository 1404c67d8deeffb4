/*
 * Shows the user protocol in a WebView loaded from a bundled HTML asset, under a titled header.
 * The header's back button and the hardware back key both close the activity, and the WebView is
 * destroyed in onDestroy.
 */
package com.syvero.user.login.view;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import syvero.com.user.R;

public class UserProtocolActivity extends BaseTitleActivity {

    protected WebView userProtocolWebView;

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setTitle(R.string.user_protocol);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_user_protocol, null);
        userProtocolWebView = (WebView) mView.findViewById(R.id.register_user_protocol);
        showHtml();
        return mView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event is still passed to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void showHtml() {
        WebSettings webSettings = userProtocolWebView.getSettings();
        // Fits wide pages to the screen width, keeps normal text size and a transparent
        // background, then loads the packaged asset.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        userProtocolWebView.setBackgroundColor(Color.TRANSPARENT);
        userProtocolWebView.loadUrl("file:///android_asset/register_user_protocol.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes child views before destroying the WebView; the null check covers the case where
        // no content view was ever created.
        if (userProtocolWebView != null) {
            userProtocolWebView.removeAllViews();
            userProtocolWebView.destroy();
        }
    }
}
