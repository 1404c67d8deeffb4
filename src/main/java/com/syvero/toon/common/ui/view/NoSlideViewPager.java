/*
 * A ViewPager that ignores all touch input and changes pages without animation.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that the finger cannot swipe; pages change only through setCurrentItem.
 */
public class NoSlideViewPager extends ViewPager {

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // It never intercepts, so touches go straight to the page's children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // It consumes no touch, so swipes cannot change the page.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps to the page without smooth scrolling.
        super.setCurrentItem(item, false);
    }
}
