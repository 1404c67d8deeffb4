/*
 * Callback with a single no-argument onSuccess, handed in with the recommendation refresh calls.
 */
package com.syvero.content.listener;

public interface OnRecommendUpdateListener {
    void onSuccess();
}
