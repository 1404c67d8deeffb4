/*
 * Wraps a ForumCustScrollView in a pull-to-refresh container with custom header and footer loading
 * layouts. The base class asks this subclass whether the scroll view is at its top or bottom
 * before a pull may begin. The start and pull hooks here pass state on to the header and footer
 * layouts. The viewPullDowning flag is set from outside and blocks pull-up while it is true.
 */
package com.syvero.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.LoadingLayout;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.NewFooterLoadingLayout;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.NewHeaderLoadingLayout;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;

public class ForumPullToRefreshScrollView extends PullToRefreshBase<ForumCustScrollView> {
    /**
     * While this is true, isReadyForPullUp returns false, so pull-up loading cannot begin.
     */
    private boolean viewPullDowning = false;

    public ForumPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForumPullToRefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ForumPullToRefreshScrollView(Context context) {
        this(context, (AttributeSet) null);
    }

    @Override
    protected ForumCustScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ForumCustScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Pull-down is allowed only when the scroll view is at its very top.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        boolean result = false;

        if (!viewPullDowning) {
            View scrollViewChild = getRefreshableView().getChildAt(0);
            // With no child, the result stays false.
            if (null != scrollViewChild) {
                // The bottom counts as reached once the scroll offset covers the child's height
                // minus this container's height. For example, with a 2000 px child and an 800 px
                // container, pull-up becomes possible at scrollY >= 1200. If the child is shorter
                // than the container, the difference is negative, so scrollY 0 already qualifies.
                result = getRefreshableView().getScrollY() >= (scrollViewChild.getHeight() - getHeight());
            }
        }
        return result;
    }

    @Override
    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new NewHeaderLoadingLayout(context, attrs);
    }

    @Override
    protected NewFooterLoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new NewFooterLoadingLayout(context, attrs);
    }

    /**
     * The cast depends on the footer being the NewFooterLoadingLayout returned by
     * createFooterLoadingLayout, and the same holds for the header in startRefreshing.
     */
    @Override
    protected void startLoading() {
        super.startLoading();
        ((NewFooterLoadingLayout) getFooterLoadingLayout()).setMoveView4(true);
    }

    @Override
    protected void startRefreshing() {
        super.startRefreshing();
        ((NewHeaderLoadingLayout) getHeaderLoadingLayout()).setMoveView4(true);
    }


    @Override
    protected void pullFooterLayout(float delta) {
        super.pullFooterLayout(delta);

        // The size of the container's scroll offset, taken as an absolute value whatever its sign,
        // is passed to the footer's startMove.
        int scrollY = Math.abs(getScrollYValue());

        if (this.getFooterLoadingLayout() != null) {
            if (this.getFooterLoadingLayout() != null) {
                ((NewFooterLoadingLayout) this.getFooterLoadingLayout()).startMove(scrollY);
            }
        }
    }

    @Override
    protected void resetHeaderLayout() {
        super.resetHeaderLayout();
    }

    @Override
    protected void resetFooterLayout() {
        super.resetFooterLayout();
    }


    /**
     * resetFooterLayout runs on every call, whether or not the value actually changed.
     */
    public void setViewPullDowning(boolean viewPullDowning) {
        this.viewPullDowning = viewPullDowning;
        resetFooterLayout();
    }
}
