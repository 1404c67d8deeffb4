/*
 * Callback invoked with the page index of a tapped tab.
 */
package com.syvero.interact.listener;

public interface OnTabItemClickListener {
    void clickPosition(int currentPage);
}
