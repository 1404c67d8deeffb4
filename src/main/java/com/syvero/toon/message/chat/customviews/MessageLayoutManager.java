/*
 * Vertical, top-to-bottom LinearLayoutManager. Its only change is that an
 * IndexOutOfBoundsException thrown while laying out children is caught and dropped, which leaves
 * that layout pass incomplete.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Layout manager of the message list: a vertical list that survives the adapter changing while
 * it lays out (rows come in from the IM thread).
 */
public class MessageLayoutManager extends LinearLayoutManager {

    public MessageLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout still
            // propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the rows changed during the layout; the next notify lays them out again
        }
    }
}
