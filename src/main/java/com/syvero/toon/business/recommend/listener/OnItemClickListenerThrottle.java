/*
 * Drops list item clicks that arrive within 500 ms of the last accepted one and passes the rest to
 * onItemClickBack, which subclasses implement.
 */
package com.syvero.toon.business.recommend.listener;

import android.view.View;
import android.widget.AdapterView;

import com.solvotec.logger.log.ToonLog;

public abstract class OnItemClickListenerThrottle implements AdapterView.OnItemClickListener {
    private long upClickTime;
    private long clickSleepTime = 500;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // upClickTime starts at 0, so the first click passes, and a dropped click doesn't move the
        // timestamp: if a click is accepted at 1000 ms, a click at 1300 is dropped and one at 1600
        // passes.
        if (System.currentTimeMillis() - upClickTime < clickSleepTime) {
            ToonLog.log_i("OnClickListenerThrottle", "时间太近 放弃事件");
        } else {
            upClickTime = System.currentTimeMillis();
            onItemClickBack(parent, view, position, id);
        }
    }

    public abstract void onItemClickBack(AdapterView<?> parent, View view, int position, long id);
}
