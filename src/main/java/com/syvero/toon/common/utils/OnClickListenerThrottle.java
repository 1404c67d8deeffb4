/*
 * Click listener that ignores clicks arriving within 650 ms of the last accepted one; the
 * timestamp is static, so that gap spans every instance.
 */
package com.syvero.toon.common.utils;

import android.view.View;

public abstract class OnClickListenerThrottle implements View.OnClickListener {

    private static long upClickTime;
    private static long CLICK_SLEEP_TIME = 650;

    @Override
    public void onClick(View v) {
        if ((System.currentTimeMillis() - upClickTime) >= CLICK_SLEEP_TIME) {
            onClickBack(v);
            upClickTime = System.currentTimeMillis();
        }
    }

    /**
     * 点击事件回调
     */
    public abstract void onClickBack(View v);
}
