/*
 * Shows a remote office document inside a WebView by passing its URL to an online document viewer.
 * The file name and URL come from intent extras read while the content view is built.
 */
package com.syvero.toon.message.chat.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.solvotec.im.R;

public class ChatFilePreviewWebViewActivity extends BaseTitleActivity {

    /**
     * The file URL is appended straight after the src parameter of this viewer page.
     */
    private static final String BASE_URL = "https://view.officeapps.live.com/op/view.aspx?src=";
    private static final String FILE_NAME = "file_name";
    private static final String FILE_URL = "file_url";
    private String fileName;
    private WebView mWebView;
    private String fileUrl;
    private View mView;

    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(this, rootLayout);
        builder.setTitle("");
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
        mView = View.inflate(this, R.layout.activity_file_preview_webview, null);
        mWebView = (WebView) mView.findViewById(R.id.preview_webview);
        fileName = getIntent().getStringExtra(FILE_NAME);
        fileUrl = getIntent().getStringExtra(FILE_URL);
        // With an empty name, the header keeps the empty title set in onCreateHeader.
        if (!TextUtils.isEmpty(fileName)) {
            getHeader().setTitle(fileName);
        }
        if (!TextUtils.isEmpty(fileUrl)){
            // The file URL is encoded and appended as the src query. With no URL,
            // the page stays blank.
            mWebView.loadUrl(BASE_URL + Uri.encode(fileUrl));
        }
        return mView;
    }
}
