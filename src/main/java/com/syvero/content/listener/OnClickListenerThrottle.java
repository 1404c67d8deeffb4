/*
 * Click listener that passes each click to ClickDelayUtil with a 650 ms value and a callback;
 * subclasses handle the click in onClickBack, which runs from that callback.
 */
package com.syvero.content.listener;

import android.view.View;

import com.syvero.toon.common.utils.ClickDelayUtil;

/**
 * 防止重复点击的点击监听
 */
public abstract class OnClickListenerThrottle implements View.OnClickListener {

    private static long clickSleepTime = 650;

    @Override
    public void onClick(final View v) {
        ClickDelayUtil.timeCountdownEnd(clickSleepTime, new ClickDelayUtil.IClickDelayBack() {
            @Override
            public void back() {
                onClickBack(v);
            }
        });
    }

    public abstract void onClickBack(View v);
}
