/*
 * Grid layout manager that measures to fit all its rows and refuses vertical scrolling, so the
 * enclosing scrolling parent does the scrolling. An index error thrown during layout is caught
 * here: its stack trace is printed and that layout pass is left unfinished.
 */
package com.syvero.toon.common.ui.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A grid layout manager for a RecyclerView inside a scrolling parent: the grid takes the height
 * of all its rows and does not scroll by itself.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Auto-measure lets the RecyclerView wrap the height of its content.
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false passes vertical drags on to the parent.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The data changed under a running layout; the next layout pass shows the new rows.
            e.printStackTrace();
        }
    }
}
