/*
 * Plugs into ItemTouchHelper so that only vertical drags are enabled, and each step of a drag
 * reports its from and to adapter positions to a CallbackItemTouch, which does the reordering
 * itself.
 */
package com.syvero.forum.content.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets the rows of a list be dragged up and down; each move is handed to the callback.
 */
public class ForumContentItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final CallbackItemTouch mCallbackItemTouch;

    public ForumContentItemTouchHelperCallback(CallbackItemTouch callbackItemTouch) {
        mCallbackItemTouch = callbackItemTouch;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so swiping never starts and the empty onSwiped below is never
        // reached; only up and down drags are offered.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mCallbackItemTouch.itemTouchOnMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move was accepted, so the drag carries on
        // from the target position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
