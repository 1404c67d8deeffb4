/*
 * Callback signalled once a recommendation update succeeds.
 */
package com.syvero.interact.trends.listener;

public interface OnRecommendUpdateListener {
    void onSuccess();
}
