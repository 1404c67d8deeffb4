/*
 * Main-thread timing helpers for the call screen. getTimeOfSecond stores the answer time and
 * starts a ticker that rewrites a text view every second, onDestory stops it, and fromVideoTime
 * formats the elapsed seconds. Only one ticker exists at a time, kept in sTicker.
 */
package com.syvero.toon.message.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Call timing: the time a call screen opened, the answer time and the running call duration
 * shown in a text view.
 */
public class TimeUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Runnable sTicker;

    public static long getSystemTime() {
        return System.currentTimeMillis();
    }

    /**
     * Records now as the answer time (read back by the call screen's stats callback) and counts
     * the call seconds in the view, once a second, until onDestory.
     */
    public static void getTimeOfSecond(TextView textView) {
        // Cancelling first keeps a second call from leaving two tickers writing at once.
        onDestory();
        final long answerTime = getSystemTime();
        SharedPreferencesUtils.getInstance().putCallSuccessTime(answerTime);
        // A weak reference keeps a destroyed screen's view collectable. Once the view is gone, the
        // ticker returns without reposting and so stops by itself.
        final WeakReference<TextView> viewRef = new WeakReference<>(textView);
        sTicker = new Runnable() {
            @Override
            public void run() {
                TextView view = viewRef.get();
                if (view == null) {
                    return;
                }
                view.setText(fromVideoTime((int) ((getSystemTime() - answerTime) / 1000)));
                sHandler.postDelayed(this, 1000);
            }
        };
        sHandler.post(sTicker);
    }

    public static void onDestory() {
        if (sTicker != null) {
            sHandler.removeCallbacks(sTicker);
            sTicker = null;
        }
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on; negative values show as 00:00.
     */
    public static String fromVideoTime(int time) {
        if (time < 0) {
            time = 0;
        }
        // For 3725 seconds this gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05; 75
        // seconds gives 01:15.
        int hours = time / 3600;
        int minutes = time % 3600 / 60;
        int seconds = time % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
