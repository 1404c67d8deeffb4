/*
 * Sets up a full-width, content-high, focusable pop-up whose content, background and animation
 * switch come from the subclass, and which closes on a touch outside it.
 */
package com.syvero.content.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A pop-up that spans the screen's width and slides up from the bottom: the subclass gives its
 * content, its background and whether it animates; a tap outside closes it.
 */
public abstract class BaseSlidingPopWindow extends PopupWindow {

    private final Context mContext;

    public BaseSlidingPopWindow(Context context) {
        super(context);
        mContext = context;
        // These abstract methods run inside the super constructor, before the subclass's own
        // fields are assigned, so they must not rely on them.
        setContentView(getPopWindowContentView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(getBackgroundDrawable());
        if (!haveAnim()) {
            // Style 0 turns the window animation off; otherwise the default style applies.
            setAnimationStyle(0);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public abstract View getPopWindowContentView();

    protected abstract boolean haveAnim();

    protected abstract Drawable getBackgroundDrawable();
}
