/*
 * Item click listener that hands each click to ClickDelayUtil with a value of 500. The callback
 * forwards the original parent, view, position and id to onItemClickBack, which subclasses
 * implement instead of onItemClick.
 */
package com.syvero.trends.interfaces;

import android.view.View;
import android.widget.AdapterView;

import com.syvero.toon.common.utils.ClickDelayUtil;

public abstract class OnItemClickListenerThrottle implements AdapterView.OnItemClickListener {

    private static long clickSleepTime = 500;

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        ClickDelayUtil.timeCountdownEnd(clickSleepTime, new ClickDelayUtil.IClickDelayBack() {
            @Override
            public void back() {
                onItemClickBack(parent, view, position, id);
            }
        });
    }

    public abstract void onItemClickBack(AdapterView<?> parent, View view, int position, long id);

}
