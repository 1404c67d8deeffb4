/*
 * Callback with one no-argument onSuccess method, taken as a parameter by joinGroup and
 * changeFriend in OnTrendsItemClickListener.
 */
package com.syvero.trends.listener;

public interface OnRecommendUpdateListener {
    void onSuccess();
}
