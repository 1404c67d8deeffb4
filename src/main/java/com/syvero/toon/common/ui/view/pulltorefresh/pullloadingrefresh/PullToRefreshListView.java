/*
 * Wraps a ListView in PullToRefreshBase and works out from the list's scroll position when a pull
 * down or a pull up may begin. When scroll loading is on, a separate footer row is added to the
 * list. Reaching the fully shown last row while the list is idle or flinging calls startLoading,
 * which sets that footer to REFRESHING. onPullUpRefreshComplete then resets the footer, unless
 * setHasMoreData(false) has marked it NO_MORE_DATA. This view is the list's real scroll listener,
 * and an outside listener only gets the events passed on to it. mListView is set only in
 * createRefreshableView, so setScrollLoadEnabled(true) and the visibility checks rely on that
 * having run.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh that can also load more by itself when scrolled to the end
 * (setScrollLoadEnabled). List scroll events are passed on to an outside listener.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    /**
     * Set in createRefreshableView; every position check reads it.
     */
    private ListView mListView;
    /**
     * Made by the first setScrollLoadEnabled(true) and kept after that. Its NO_MORE_DATA state is
     * what hasMoreData reads, so it also serves as the flag for whether more data exists.
     */
    private LoadingLayout mLoadMoreFooterLayout;
    /**
     * The outside listener. This view stays registered on the list so that its loading check
     * always runs first.
     */
    private AbsListView.OnScrollListener mScrollListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Pull-up loading starts switched off.
        setPullLoadEnabled(false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        mListView = listView;
        // This view is the list's only scroll listener. A listener passed to setOnScrollListener
        // is stored and called from here instead of being installed, so scroll loading keeps
        // working.
        listView.setOnScrollListener(this);
        return listView;
    }

    /**
     * With no more data the footers say so and scroll loading stops.
     */
    public void setHasMoreData(boolean hasMoreData) {
        // Only the false case acts. True leaves the footers' state as it is.
        if (!hasMoreData) {
            if (mLoadMoreFooterLayout != null) {
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            // With scroll loading on, getFooterLoadingLayout returns mLoadMoreFooterLayout, so the
            // same footer is set a second time. Otherwise this is the base's pull-up footer.
            LoadingLayout footerLoadingLayout = getFooterLoadingLayout();
            if (footerLoadingLayout != null) {
                footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
        }
    }

    /**
     * Hides ListView's own setter: the listener is kept here and receives both callbacks from
     * onScrollStateChanged and onScroll.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    protected boolean isReadyForPullUp() {
        return isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullDown() {
        return isFirstItemVisible();
    }

    @Override
    protected void startLoading() {
        // The base starts loading first, then the list footer shows REFRESHING.
        super.startLoading();
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // A footer marked NO_MORE_DATA keeps that state, so its text stays and hasMoreData stays
        // false. Any other state goes back to RESET.
        if (mLoadMoreFooterLayout != null && mLoadMoreFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            // The footer is made only once. The parent check stops a second enable from adding it
            // to the list again. It is added with null data and is not selectable.
            if (mLoadMoreFooterLayout == null) {
                mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
            }
            if (mLoadMoreFooterLayout.getParent() == null) {
                mListView.addFooterView(mLoadMoreFooterLayout, null, false);
            }
            mLoadMoreFooterLayout.show(true);
        } else if (mLoadMoreFooterLayout != null) {
            // Disabling only hides the footer; it stays in the list.
            mLoadMoreFooterLayout.show(false);
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        // With scroll loading on, the list footer takes the place of the base's footer, so
        // anything that reaches the footer through this method gets the one in use.
        return isScrollLoadEnabled() ? mLoadMoreFooterLayout : super.getFooterLoadingLayout();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts when the list comes to rest (IDLE) or begins to fling (FLING), but not
        // during a touch drag, and only when the last row is fully shown.
        if (isScrollLoadEnabled() && hasMoreData()) {
            if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) && isReadyForPullUp()) {
                startLoading();
            }
        }
        // Passed on after the loading check, whether or not loading started.
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private boolean hasMoreData() {
        // No footer yet counts as more data.
        return mLoadMoreFooterLayout == null || mLoadMoreFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = mListView.getAdapter();

        // An empty or missing adapter counts as being at the top, so a pull works on an empty
        // list.
        if (null == adapter || adapter.isEmpty()) {
            return true;

        } else {
            int mostTop = 0;
            if (mListView.getChildCount() > 0) {
                mostTop = mListView.getChildAt(0).getTop();
            }
            // The first visible position and the first child's top are both checked, so this is
            // true only when the list is scrolled fully to the top.
            return mListView.getFirstVisiblePosition() == 0 && mostTop >= 0;
        }
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = mListView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            // Example: with 20 items, lastItemPosition is 19, and the branch runs only once
            // getLastVisiblePosition is at least 19.
            final int lastItemPosition = adapter.getCount() - 1;
            final int lastVisiblePosition = mListView.getLastVisiblePosition();
            if (lastVisiblePosition >= lastItemPosition) {
                final int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
                // The child index is clamped because the last visible position can exceed the
                // attached child count. For example, first=5 and last=12 gives 7, but with only 6
                // children index 5 is used.
                final int index = Math.min(childIndex, mListView.getChildCount() - 1);
                // With no attached children the index is -1, getChildAt gives null, and the method
                // returns false.
                View lastVisibleChild = mListView.getChildAt(index);

                if (lastVisibleChild != null) {
                    // The last row must be fully shown: its bottom within the list's bottom edge.
                    return lastVisibleChild.getBottom() <= mListView.getBottom();
                }
            }
        }
        // Reached when the last item isn't visible yet or no child could be found.
        return false;
    }
}
