/*
 * Switches a list footer between ready to load more and no more data after each page load.
 */
package com.syvero.content.util;

import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.ILoadingLayout;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.LoadingLayout;

/**
 * Load-more helper of a pull-to-refresh list: its footer shows "no more data" once the list has
 * no more, and is ready to load again otherwise.
 */
public class PullToRefreshCompact {

    public void operateMoreData(boolean hasMore, LoadingLayout footerLayout) {
        // A null footer, as when a list has none, is left alone.
        if (footerLayout == null) {
            return;
        }
        footerLayout.setState(hasMore ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
    }
}
