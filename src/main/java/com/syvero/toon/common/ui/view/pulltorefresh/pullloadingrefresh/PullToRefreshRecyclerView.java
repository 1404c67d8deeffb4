/*
 * Wraps a RecyclerView with a vertical LinearLayoutManager in PullToRefreshBase and decides
 * whether a pull may begin by asking the view whether it can still scroll up or down. There is no
 * separate list footer. The footer from getFooterLoadingLayout carries the NO_MORE_DATA state. A
 * scroll listener starts loading when scrolling stops at the last item, scroll loading is on and
 * more data is expected.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView (vertical list by default) with pull-to-refresh and pull-up or scroll loading.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    private RecyclerView mRecyclerView;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPullLoadEnabled(false);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        mRecyclerView = new RecyclerView(context);
        // The readiness checks below rely only on child order, adapter positions and
        // canScrollVertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only IDLE starts loading, so a fling starts it only once it has come to rest at
                // the end.
                if (isScrollLoadEnabled() && hasMoreData() && newState == RecyclerView.SCROLL_STATE_IDLE
                        && isReadyForPullUp()) {
                    startLoading();
                }
            }
        });
        return mRecyclerView;
    }

    /**
     * With no more data the footer says so and scroll loading stops.
     */
    public void setHasMoreData(boolean hasMoreData) {
        // With no footer there is nothing to mark, so hasMoreData stays true.
        LoadingLayout footer = getFooterLoadingLayout();
        if (!hasMoreData && footer != null) {
            footer.setState(ILoadingLayout.State.NO_MORE_DATA);
        }
    }

    private boolean hasMoreData() {
        LoadingLayout footer = getFooterLoadingLayout();
        return footer == null || footer.getState() != ILoadingLayout.State.NO_MORE_DATA;
    }

    @Override
    protected boolean isReadyForPullDown() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        }
        // -1 asks about scrolling toward the top. If the view can't scroll that way, the first
        // item is fully in view.
        return !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        }
        // Items exist but none is laid out yet, so the end can't be confirmed.
        if (mRecyclerView.getChildCount() == 0) {
            return false;
        }
        View last = mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1);
        // Both must hold: the last laid-out child is the last adapter item, and the view can't
        // scroll further down. Example: with 30 items, the last child must be at position 29 with
        // no room left below.
        return mRecyclerView.getChildAdapterPosition(last) == adapter.getItemCount() - 1
                && !mRecyclerView.canScrollVertically(1);
    }
}
