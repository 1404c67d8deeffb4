/*
 * Wraps ScrollView so that one optional listener, set through setScrollViewListener, gets every
 * scroll offset change after the view has handled it.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.syvero.toon.business.basicmodule.card.contract.ScrollViewFlingContract;

/**
 * ScrollView that reports every scroll offset change to a ScrollViewFlingContract.
 */
public class CustomScrollView extends ScrollView {
    /**
     * Only one listener is kept: setting another replaces it, and null stops the callbacks.
     */
    private ScrollViewFlingContract scrollViewListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewFlingContract scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, so the view is updated before the listener gets the new (x,
        // y) and old (oldx, oldy) offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
