/*
 * ViewPager subclass that adds no behaviour. Its two constructors cover creating it in code and
 * inflating it from XML with attributes.
 */
package com.syvero.toon.business.workbench.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of the workbench card pages.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
