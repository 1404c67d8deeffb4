/*
 * Web view subclass with only the context-and-attributes constructor, so it is built by layout
 * inflation.
 */
package com.syvero.bjt.biz.beacon.x5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view of the indoor-location browser, placed from its layout.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
