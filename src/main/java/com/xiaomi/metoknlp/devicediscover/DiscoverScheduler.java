/*
 * Turns a message code into a delayed message on the given handler, so the next step runs after a
 * fixed pause.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.os.Handler;

/**
 * Schedules the next discovery step on the discoverer's handler.
 */
final class DiscoverScheduler {

    /** Delay between discovery steps. */
    static final long STEP_DELAY_MS = 5000L;

    private DiscoverScheduler() {
    }

    static void schedule(Context context, Handler handler, int what) {
        // Every step waits the same 5,000 ms, and the context argument is not used.
        handler.sendEmptyMessageDelayed(what, STEP_DELAY_MS);
    }
}
