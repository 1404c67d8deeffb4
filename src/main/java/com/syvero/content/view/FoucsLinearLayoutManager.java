/*
 * Overrides the single hook RecyclerView calls to bring a child's rectangle into view, so focus
 * moving inside the list never scrolls it.
 */
package com.syvero.content.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical list layout that does not scroll by itself to a child that takes the focus; the page
 * scrolls the list where it wants it.
 */
public class FoucsLinearLayoutManager extends LinearLayoutManager {

    public FoucsLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
        // Returning false reports that no scroll was done, and the list keeps its current offset.
        return false;
    }
}
