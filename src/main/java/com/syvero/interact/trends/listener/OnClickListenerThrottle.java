/*
 * Ignores clicks within 650 ms of the last handled one. The static timestamp is shared by all
 * instances, is set after onClickBack returns, and is kept apart from the item-click throttle.
 */
package com.syvero.interact.trends.listener;

import android.view.View;

public abstract class OnClickListenerThrottle implements View.OnClickListener {

    private static long upClickTime;

    private static long clickSleepTime = 650;

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - upClickTime < clickSleepTime) {
            return;
        }
        onClickBack(v);
        upClickTime = System.currentTimeMillis();
    }

    public abstract void onClickBack(View v);
}
