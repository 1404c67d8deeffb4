/*
 * Wraps a ZoomListView in PullToRefreshBase. The base class handles the pull gestures and calls
 * the hooks overridden here, which move the custom header and footer layouts by the absolute
 * scroll offset and report the footer distance to an OnFooterChangedListener. Pull loading is
 * switched off in the constructor. When scroll loading is enabled, a FooterLoadingLayout is
 * appended to the list instead, and loading starts when scrolling stops or flings with the last
 * row in view. The class is the list's own OnScrollListener and forwards every scroll event to the
 * listener set through setOnScrollListener.
 */
package com.syvero.toon.business.frame.view.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.FooterLoadingLayout;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.ILoadingLayout;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.LoadingLayout;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.NewFooterLoadingLayout;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.NewHeaderLoadingLayout;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;

public class PullToRefreshCustomListView extends PullToRefreshBase<ZoomListView> implements AbsListView.OnScrollListener {

    private ZoomListView mListView;
    private AbsListView.OnScrollListener mScrollListener;
    private LoadingLayout mLoadMoreFooterLayout;
    private NewHeaderLoadingLayout headerView;
    private NewFooterLoadingLayout footView;

    private OnFooterChangedListener mFooterChangedListener;


    public PullToRefreshCustomListView(Context context) {
        this(context, null);
    }

    public PullToRefreshCustomListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshCustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor ends up here, so pull loading is always off until a caller turns it
        // back on.
        setPullLoadEnabled(false);
    }

    public void setOnFooterChangedListener(OnFooterChangedListener listener) {
        mFooterChangedListener = listener;
    }

    @Override
    protected ZoomListView createRefreshableView(Context context, AttributeSet attrs) {
        ZoomListView scrollView = new ZoomListView(context);
        mListView = scrollView;
        // The wrapper must stay the list's scroll listener, or onScrollStateChanged stops
        // triggering loads. Outside listeners are therefore stored by setOnScrollListener and
        // called from here rather than set on mListView.
        mListView.setOnScrollListener(this);
        return scrollView;
    }

    /**
     * Only false has any effect. Passing true does not clear NO_MORE_DATA, and
     * onPullUpRefreshComplete resets only the scroll-load footer. When scroll loading is on,
     * getFooterLoadingLayout returns that same footer, so it receives the state twice.
     */
    public void setHasMoreData(boolean hasMoreData) {
        if (!hasMoreData) {
            if (mLoadMoreFooterLayout != null) {
                mLoadMoreFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
            LoadingLayout footerLoadingLayout = getFooterLoadingLayout();
            if (footerLoadingLayout != null) {
                footerLoadingLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
            }
        }
    }

    @Override
    protected void pullHeaderLayoutFor(int i) {
        super.pullHeaderLayoutFor(i);
        if (headerView != null) {
            headerView.setMoveView(true);
        }
    }

    @Override
    protected void pullHeaderLayout(float v) {
        super.pullHeaderLayout(v);
        // The layout receives the distance as a positive number whatever the sign of the offset.
        // For example, a value of -120 becomes startMove(120).
        int scrollYValue = Math.abs(getScrollYValue());
        if (headerView != null) {
            headerView.startMove(scrollYValue);
        }
    }

    @Override
    protected void pullFooterLayout(float v) {
        super.pullFooterLayout(v);
        int scrollYValue = Math.abs(getScrollYValue());
        if (footView != null) {
            footView.startMove(scrollYValue);
        }
        if (mFooterChangedListener != null) {
            // The listener receives the same absolute pull distance that is given to the footer
            // layout.
            mFooterChangedListener.onFooterChanged(scrollYValue);
        }
    }

    @Override
    protected void startRefreshing() {
        super.startRefreshing();
        headerView.setMoveView4(true);
    }

    @Override
    protected void resetHeaderLayout() {
        super.resetHeaderLayout();
        if (mFooterChangedListener != null) {
            // The listener is told 0 when the header resets.
            mFooterChangedListener.onFooterChanged(0);
        }
    }

    @Override
    protected void resetFooterLayout() {
        super.resetFooterLayout();
        footView.setMoveView4(true);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.mScrollListener = l;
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
        super.startLoading();
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            if (mLoadMoreFooterLayout == null) {
                // The footer is created only once and reused on later enables. The parent check
                // keeps repeated enabling from adding it to the list a second time.
                mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
            }
            if (mLoadMoreFooterLayout.getParent() == null) {
                mListView.addFooterView(mLoadMoreFooterLayout, null, false);
            }
            mLoadMoreFooterLayout.show(true);
        } else if (mLoadMoreFooterLayout != null) {
            // Disabling hides the footer but leaves it attached to the list.
            mLoadMoreFooterLayout.show(false);
        }
    }

    @Override
    public LoadingLayout getFooterLoadingLayout() {
        // With scroll loading on, this is the list footer. Otherwise it is the base class's pull
        // footer, which is footView once createFooterLoadingLayout has run.
        return isScrollLoadEnabled() ? mLoadMoreFooterLayout : super.getFooterLoadingLayout();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // A load starts only if scroll loading is enabled, the footer is not in NO_MORE_DATA, the
        // scroll state is idle or fling, and the last row is fully in view. The event is then
        // forwarded whether or not a load started.
        if (isScrollLoadEnabled() && hasMoreData()) {
            if ((i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || i == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                    && isReadyForPullUp()) {
                startLoading();
            }
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(absListView, i);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(absListView, i, i1, i2);
        }
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        headerView = new NewHeaderLoadingLayout(context);
        return headerView;
    }

    @Override
    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        footView = new NewFooterLoadingLayout(context);
        return footView;
    }

    /**
     * Before the scroll-load footer exists, this counts as having more data.
     */
    private boolean hasMoreData() {
        return mLoadMoreFooterLayout == null ||
                mLoadMoreFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA;
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = mListView.getAdapter();

        // An empty or missing adapter counts as already at the top, so a pull down is allowed.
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

        // An empty list counts as showing its last item, so a pull up is allowed.
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            // After addFooterView, getAdapter returns a wrapping adapter whose count includes the
            // loading footer, so the last position can be that footer.
            final int lastItemPosition = adapter.getCount() - 1;
            final int lastVisiblePosition = mListView.getLastVisiblePosition();
            if (lastVisiblePosition >= lastItemPosition) {
                final int childIndex = lastVisiblePosition - mListView.getFirstVisiblePosition();
                // Example: with 10 entries, the last position is 9. If positions 6 to 9 are
                // visible, childIndex is 3. Clamping to the child count keeps getChildAt inside
                // the attached children.
                final int index = Math.min(childIndex, mListView.getChildCount() - 1);
                View lastVisibleChild = mListView.getChildAt(index);

                if (lastVisibleChild != null) {
                    // The last row must end at or above the list's bottom, so a row that is only
                    // partly visible does not count.
                    return lastVisibleChild.getBottom() <= mListView.getBottom();
                }
            }
        }
        return false;
    }


    public interface OnFooterChangedListener {
        /**
         * footerHeight is the absolute pull distance, or 0 when the header resets.
         */
        void onFooterChanged(int footerHeight);
    }
}
