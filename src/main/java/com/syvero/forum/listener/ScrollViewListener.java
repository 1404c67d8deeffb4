/*
 * Receives CustomScrollView events: reaching the bottom or the top, and each position change with
 * its new and old offsets.
 */
package com.syvero.forum.listener;

import com.syvero.forum.view.CustomScrollView;

public interface ScrollViewListener {
    void onScrolledToBottom();

    void onScrolledToTop();

    void onScrollChanged(CustomScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
