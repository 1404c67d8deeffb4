/*
 * Forwards a header or footer view to the list's adapter when it is a
 * HeaderAndFooterRecyclerViewAdapter, and otherwise does nothing.
 */
package com.syvero.toon.common.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.toon.adapter.HeaderAndFooterRecyclerViewAdapter;

/**
 * Adds a header or footer view to a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter; other adapters are left alone.
 */
public class RecyclerViewUtils {

    public static void setHeaderView(RecyclerView recyclerView, View view) {
        // The adapter must be set first: with none, getAdapter gives null, the instanceof test
        // fails and the view is dropped.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) adapter).addHeaderView(view);
        }
    }

    public static void setFooterView(RecyclerView recyclerView, View view) {
        // The footer follows the same rule, so any other adapter, or none, leaves the list
        // untouched.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) adapter).addFooterView(view);
        }
    }
}
