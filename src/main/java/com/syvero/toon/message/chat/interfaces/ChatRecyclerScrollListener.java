/*
 * Scroll listener that checks the list's edges only when scrolling stops. A stop with the first
 * row visible calls onLoadPullDown once, guarded by isLoading and isClosed. The caller clears that
 * guard with resetLoadStatus after a load, or blocks further loads with closeLoading. A stop with
 * the last row visible calls onLoadPullUp every time.
 */
package com.syvero.toon.message.chat.interfaces;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of the message list: reaching the top loads older messages (pull down) once
 * until resetLoadStatus, reaching the bottom calls onLoadPullUp.
 */
public class ChatRecyclerScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLayoutManager;
    private boolean isLoading = false;
    private boolean isClosed = false;

    public ChatRecyclerScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // The top check wins: when the whole list fits on screen, both edges are visible, and only
        // the pull-down branch runs while it is allowed.
        if (mLayoutManager.findFirstVisibleItemPosition() == 0 && !isLoading && !isClosed) {
            isLoading = true;
            // The current item count is passed as the start of the next page; with 20 rows loaded,
            // nextStart is 20.
            onLoadPullDown(mLayoutManager.getItemCount());
        } else if (mLayoutManager.findLastVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
            onLoadPullUp();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    public void resetLoadStatus() {
        isLoading = false;
        isClosed = false;
    }

    /**
     * Unlike resetLoadStatus, this keeps pull-down off until resetLoadStatus is called.
     */
    public void closeLoading() {
        isLoading = false;
        isClosed = true;
    }

    protected void onLoadPullDown(int nextStart) {
    }

    protected void onLoadPullUp() {
    }
}
