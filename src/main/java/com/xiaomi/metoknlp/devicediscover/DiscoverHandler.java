/*
 * Main-thread handler: every message it receives advances the discoverer by one step, whatever the
 * message's code.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Each scheduled step advances the discoverer.
 */
final class DiscoverHandler extends Handler {

    private final DeviceDiscoverer discoverer;

    DiscoverHandler(DeviceDiscoverer discoverer) {
        super(Looper.getMainLooper());
        this.discoverer = discoverer;
    }

    @Override
    public void handleMessage(Message msg) {
        // It takes the same lock as NetworkCallback, so a step never runs at the same time as a
        // connect-triggered one.
        synchronized (discoverer.lock) {
            discoverer.advance();
        }
    }
}
