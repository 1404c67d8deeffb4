/*
 * A single static helper that casts the RecyclerView's adapter and hands it the header view.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.toonlib.business.homepageround.widget.HeaderAndFooterRecyclerViewAdapter;

/**
 * Adds a header view to a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter; other adapters are left alone.
 */
public class RecyclerViewUtils {

    public static void setHeaderView(RecyclerView recyclerView, View view) {
        // Set the adapter before calling; otherwise it is null, the instanceof test fails and the
        // header is dropped without error.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) adapter).addHeaderView(view);
        }
    }
}
