/*
 * Drops list item clicks that arrive within 500 ms of the last handled one, logging each dropped
 * click, and forwards all other clicks to onItemClickBack.
 */
package com.syvero.interact.trends.interfaces;

import android.view.View;
import android.widget.AdapterView;

import com.solvotec.logger.log.ToonLog;

public abstract class OnItemClickListenerThrottle implements AdapterView.OnItemClickListener {

    /**
     * Static, so a single window is shared by every instance of every subclass. It is set after
     * onItemClickBack returns, so a click 400 ms after that return is dropped.
     */
    private static long upClickTime;

    private static long clickSleepTime = 500;

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        if (System.currentTimeMillis() - upClickTime < clickSleepTime) {
            ToonLog.log_i("OnClickListenerThrottle", "时间太近 放弃事件");
            return;
        }
        onItemClickBack(parent, view, position, id);
        upClickTime = System.currentTimeMillis();
    }

    public abstract void onItemClickBack(AdapterView<?> parent, View view,
            int position, long id);
}
