/*
 * Callback that asks for the trends tab to be refreshed, with a scroll flag.
 */
package com.syvero.interact.trends.listener;

/**
 * Description : 标题消息
 */
public interface OnRefreshTrendsTabListener {

    void reFreshTrendsTab(boolean isScroll);
}
