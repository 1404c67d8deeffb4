/*
 * Immutable pair of a state attribute and its drawable, fixed at construction and read back
 * through the two getters; nothing here checks the state value or the drawable for null.
 */
package com.syvero.customization.bean;

import android.graphics.drawable.Drawable;

/**
 * One state of a state drawable: the state attribute (negative for "not", -1 for any state) and
 * the drawable shown in it.
 */
public class TCStateItem {

    private final int state;

    private final Drawable drawable;

    public TCStateItem(int state, Drawable drawable) {
        this.state = state;
        this.drawable = drawable;
    }

    public int getState() {
        return state;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
