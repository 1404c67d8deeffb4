package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/*
 * Stand-in for Tencent X5's WebView (com.tencent.smtt.sdk, not served): the system WebView does
 * the work. Only the constructors are added; post and loadUrl are the system ones.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
