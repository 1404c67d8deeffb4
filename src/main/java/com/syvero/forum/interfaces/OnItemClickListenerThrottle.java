/*
 * Debounces AdapterView item clicks: a click within 500 ms of the last accepted one is logged and
 * dropped, and any other click goes to onItemClickBack.
 */
package com.syvero.forum.interfaces;

import android.view.View;
import android.widget.AdapterView;

import com.solvotec.logger.log.ToonLog;

public abstract class OnItemClickListenerThrottle implements AdapterView.OnItemClickListener{
    /**
     * Static, so every instance shares the timestamp; an accepted click in one list blocks clicks
     * in any other list for the next 500 ms.
     */
    private static long upClickTime= 0;
    private static long clickSleepTime = 500;

    public OnItemClickListenerThrottle() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, with the last click accepted at 1000 ms, a click at 1400 ms (400 < 500) is
        // dropped and one at 1500 ms is forwarded.
        if ((currentTimeMillis - upClickTime) < clickSleepTime){
            ToonLog.log_i("OnClickListenerThrottle","时间太近 放弃事件");
        }else{
            onItemClickBack(parent,view,position,id);
            // The time is taken after the callback returns, so the 500 ms window counts from when
            // handling ends.
            upClickTime = System.currentTimeMillis();
        }

    }

    public  abstract void onItemClickBack(AdapterView<?> parent, View view, int position, long id);
}
