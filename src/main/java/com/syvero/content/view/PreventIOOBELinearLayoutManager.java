/*
 * Wraps the normal linear layout pass in a catch for IndexOutOfBoundsException. The exception's
 * message is logged, and the method returns without laying out. Any other exception still
 * propagates, and the next layout pass tries again from the current adapter state.
 */
package com.syvero.content.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syvero.content.util.ContentLog;

/**
 * A linear layout manager that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when the adapter's data changed without a matching notify: the layout pass
 * is dropped instead of crashing the list.
 */
public class PreventIOOBELinearLayoutManager extends LinearLayoutManager {

    public PreventIOOBELinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Orientation and reverseLayout are passed through unchanged, so the guard works for
     * horizontal and reversed lists too.
     */
    public PreventIOOBELinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // String.valueOf turns a null message into the text "null", so the log call never gets
            // a null string.
            ContentLog.log_e("PreventIOOBELinearLayoutManager", String.valueOf(e.getMessage()));
        }
    }

}
