/*
 * Passes a click to onNoDoubleClick only when more than 500 ms have passed since the last accepted
 * click.
 */
package com.syvero.toonlib.business.homepageround.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 禁止按钮快速点击
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strictly greater than: after a click at 1000, one at 1500 is dropped and one at 1501
        // passes. Dropped clicks do not reset the timer.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
