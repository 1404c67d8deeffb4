/*
 * Callback whose single method, reFreshTrendsTab, receives one boolean.
 */
package com.syvero.trends.listener;

public interface OnRefreshTrendsTabListener {
    void reFreshTrendsTab(boolean reFresh);
}
