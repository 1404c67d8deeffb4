/*
 * GridView whose height spec is always AT_MOST with a very large size, so the grid measures all of
 * its rows instead of stopping at the parent's limit.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.widget.GridView;

/**
 * GridView as tall as all its rows (it sits in a pager page, which does not scroll it).
 */
public class WrapGridView extends GridView {

    public WrapGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within the 30 bits a MeasureSpec can hold.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
