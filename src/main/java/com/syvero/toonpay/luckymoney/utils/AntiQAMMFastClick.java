/*
 * Reports a click as too fast when it comes within 2000 ms of the last click that was accepted.
 */
package com.syvero.toonpay.luckymoney.utils;

/**
 * 防多次点击
 */

public class AntiQAMMFastClick {

    private long lastClickTime;

    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
