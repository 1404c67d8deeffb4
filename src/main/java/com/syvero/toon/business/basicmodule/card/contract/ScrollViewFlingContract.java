/*
 * Declares a listener for scroll changes on CustomScrollView, which receives the new and previous
 * scroll offsets on both axes.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import com.syvero.toon.business.basicmodule.card.view.CustomScrollView;

public interface ScrollViewFlingContract {
    /**
     * 滑动到新的位置
     */
    void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY);
}
