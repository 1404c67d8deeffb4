package com.syvero.topline.widget.ptr;

import android.view.View;

/**
 * Refresh and load-more handler that allows a pull only when the content can scroll no further in
 * that direction; callers give onRefreshBegin and onLoadMoreBegin.
 */
public abstract class PtrDefaultHandler2 implements PtrHandler2 {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }
}
