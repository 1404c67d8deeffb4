/*
 * Shows a service agreement page. The header has a fixed title and a back button that finishes the
 * activity, and the content is a WebView that loads a bundled HTML asset.
 */
package com.syvero.toonauth.authentication.view;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toonauth.R;

public class AuthProtocolActivity extends BaseTitleActivity {
    private WebView serviceProtocolWebView;

    @Override
    public Header onCreateHeader(RelativeLayout rlContainer) {
        Header.Builder builder = new Header.Builder(this, rlContainer);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setTitle("示例企业实名认证服务协议");
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View mView = View.inflate(this, R.layout.activity_service_protocol, null);
        serviceProtocolWebView = (WebView) mView.findViewById(R.id.service_protocol);
        // Must run after the findViewById above, because it configures and loads that WebView.
        showHtml();
        return mView;
    }

    public static String HTML_AUTH_PROTOCOL = "file:///android_asset/personal_auth_protocal.html";

    private void showHtml() {
        WebSettings webSettings = serviceProtocolWebView.getSettings();
        // Overview mode with a wide viewport scales the page to fit the screen width. The zoom
        // settings below let the user enlarge it.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        // 0 is a fully transparent ARGB colour, so the layout's background shows behind the page.
        serviceProtocolWebView.setBackgroundColor(0);
        serviceProtocolWebView.loadUrl(HTML_AUTH_PROTOCOL);
    }
}
