/*
 * Scroll listener that keeps ToonPauseOnScrollListener's behavior (super runs first) and turns
 * successive onScroll callbacks into pixel offsets passed to onScrolling. Each callback stores the
 * first and last visible positions, the first child's top and the last child's bottom. The next
 * callback finds one of those same items among the current children and reports how far it moved.
 * Going idle resets the stored sample to -1, so the first callback after an idle period only
 * records a sample.
 */
package com.syvero.content.view;

import android.view.View;
import android.widget.AbsListView;

import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonPauseOnScrollListener;

/**
 * 列表滑动监听，回调滑动偏移量
 *
 */
public abstract class BaseListScrollListener extends ToonPauseOnScrollListener {

    /**
     * -1 is INITIAL_VALUE and means no previous sample exists yet.
     */
    private int mPreviousFirstItemIndex = -1;
    private int mPreviousLastItemIndex = -1;

    private int mPreviousFirstItemTop = -1;
    private int mPreviousLastItemBottom = -1;

    private static final int INITIAL_VALUE = -1;
    private boolean mOnScrolling;

    public BaseListScrollListener(ToonImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
    }

    public BaseListScrollListener(ToonImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
        super(imageLoader, pauseOnScroll, pauseOnFling, customListener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);

        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                resetScrollState();
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                mOnScrolling = true;
                break;

            case SCROLL_STATE_FLING:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        handleScrolling(view, firstVisibleItem);
    }

    /**
     * Child indexes are relative to the first visible position, so adapter position p maps to
     * getChildAt(p - firstVisibleItem).
     */
    private void handleScrolling(AbsListView absListView, int firstVisibleItem) {
        if (absListView != null) {
            int firstViewIndex = 0;
            int lastItemIndex = absListView.getLastVisiblePosition();
            int lastViewIndex = lastItemIndex - firstVisibleItem;

            View previousFirstView = null;
            if (mPreviousFirstItemIndex >= firstVisibleItem && mPreviousFirstItemIndex <= lastItemIndex
                    && mPreviousFirstItemIndex != INITIAL_VALUE) {
                previousFirstView = absListView.getChildAt(mPreviousFirstItemIndex - firstVisibleItem);
            }

            View previousLastView = null;
            if (mPreviousLastItemIndex >= firstVisibleItem && mPreviousLastItemIndex <= lastItemIndex
                    && mPreviousLastItemIndex != INITIAL_VALUE) {
                previousLastView = absListView.getChildAt(mPreviousLastItemIndex - firstVisibleItem);
            }

            // If the first position is unchanged or moved back, the offset comes from the previous
            // first item's top; for example, a top of 0 that is now -30 gives 30. After a reset,
            // firstVisibleItem is never at or below -1, so this branch is skipped.
            if (firstVisibleItem <= mPreviousFirstItemIndex) {
                if (mPreviousFirstItemTop != INITIAL_VALUE) {
                    if (previousFirstView != null) {
                        int scrollOffset = mPreviousFirstItemTop - previousFirstView.getTop();
                        onScrolling(scrollOffset);
                    }
                }
            } else {
                // Moving forward uses the previous last item instead, because the old first item
                // may have left the screen; for example, a bottom of 800 that is now 770 gives 30.
                // Content moving up gives positive offsets in both branches.
                if (firstVisibleItem > mPreviousFirstItemIndex) {
                    if (mPreviousLastItemBottom != INITIAL_VALUE && previousLastView != null) {
                        int scrollOffset = mPreviousLastItemBottom - previousLastView.getBottom();
                        onScrolling(scrollOffset);
                    }
                }
            }

            // The new sample is stored only after the offset is reported. If a child is missing,
            // the old top or bottom stays paired with the new index.
            mPreviousFirstItemIndex = firstVisibleItem;
            View firstView = absListView.getChildAt(firstViewIndex);
            if (firstView != null) {
                mPreviousFirstItemTop = firstView.getTop();
            }

            mPreviousLastItemIndex = lastItemIndex;
            View lastView = absListView.getChildAt(lastViewIndex);
            if (lastView != null) {
                mPreviousLastItemBottom = lastView.getBottom();
            }
        }
    }

    /**
     * Clears every stored position so the next gesture does not measure against a stale layout.
     */
    private void resetScrollState() {
        mOnScrolling = false;

        mPreviousFirstItemIndex = INITIAL_VALUE;
        mPreviousFirstItemTop = INITIAL_VALUE;

        mPreviousLastItemIndex = INITIAL_VALUE;
        mPreviousLastItemBottom = INITIAL_VALUE;
    }

    /**
     * Called only when the tracked item is still visible, with the pixel distance since the
     * previous callback.
     */
    protected abstract void onScrolling(int scrollOffset);
}
