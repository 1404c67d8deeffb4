/*
 * One boolean query, canSwipeRefreshChildScrollUp, used in swipe-refresh touch handling.
 */
package com.syvero.toongine.adapter.view.lister;

/**
 * 用于刷新或者其他touch反应，向上滑动称为childView滑动状态
 */

public interface CanChildScrollUpCallback {
    boolean canSwipeRefreshChildScrollUp();
}
