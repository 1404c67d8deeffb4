package com.syvero.toon.mwap.utils.sharewebview;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * 浏览器外层的抽屉布局
 */
public class TNBCustomDrawerLayout extends DrawerLayout {

    public TNBCustomDrawerLayout(Context context) {
        super(context);
    }

    public TNBCustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
