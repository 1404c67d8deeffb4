/*
 * DrawerLayout throws when it is not measured EXACTLY, so onMeasure rewrites both specs to EXACTLY
 * with the sizes the parent passed, which lets it sit inside wrap_content parents. An UNSPECIFIED
 * spec carrying 0 therefore measures the layout to 0.
 */
package com.syvero.toon.mwap.utils.sharewebview;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * 浏览器外层的抽屉布局。放在 wrap_content 的父布局里也能测量：按父布局给的大小精确测量
 */
public class TNBCustomDrawerLayout extends DrawerLayout {

    public TNBCustomDrawerLayout(Context context) {
        super(context);
    }

    public TNBCustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
