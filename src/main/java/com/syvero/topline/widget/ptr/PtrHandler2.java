package com.syvero.topline.widget.ptr;

import android.view.View;

/**
 * Adds load-more at the bottom, mirroring the refresh pair of PtrHandler.
 */
public interface PtrHandler2 extends PtrHandler{
    /**
     * When load more begin
     */
    void onLoadMoreBegin(final PtrFrameLayout frame);

    /**
     * Check can do load more or not.
     */
    boolean checkCanDoLoadMore(final PtrFrameLayout frame, final View content, final View footer);

}
