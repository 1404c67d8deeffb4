/*
 * Lets the emoji grid measure with an almost unbounded height, so the grid grows to fit every row.
 */
package com.syvero.toon.message.chat.ipanel;

import android.content.Context;

/**
 * Emoji grid of the first emoji page, which scrolls as a whole: the grid is as tall as all its
 * rows.
 */
public class DefaultEmojiGridView extends EmojiGridView {

    public DefaultEmojiGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so Integer.MAX_VALUE >> 2 is the
        // largest size that still fits; with AT_MOST the grid takes whatever height its rows need.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
