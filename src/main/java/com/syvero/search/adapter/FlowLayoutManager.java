/*
 * A RecyclerView layout manager that places every item in one pass, wrapping to a new row when an
 * item would cross the right padding. With auto-measure on, the RecyclerView's measured size
 * follows the laid-out rows. No scroll methods are overridden, so it does not scroll, and all
 * items are laid out at once.
 */
package com.syvero.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the hot words out left to right, wrapping to the next line when a word does not fit.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All attached views are scrapped first, so each pass starts from an empty parent and can
        // reuse them.
        detachAndScrapAttachedViews(recycler);
        // This is the right edge available to items, not a width: an item may end exactly at
        // getWidth() minus the right padding.
        int width = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // A row wraps only when the item overflows and the row already holds something, so an
            // item wider than the row sits alone on its own line. For example, with width 300, no
            // padding and items 120, 120 and 100 wide, the third starts at left 0 on the next row.
            if (left + w > width && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(child, left, top, left + w, top + h);
            left += w;
            // Row height is the tallest item so far, so the next row starts below every item in
            // the current one.
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
