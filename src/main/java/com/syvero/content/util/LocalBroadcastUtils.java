/*
 * Wraps one in-app broadcast receiver for a single action, forwarding each broadcast to the
 * caller's callback; each instance holds at most one registration at a time.
 */
package com.syvero.content.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Listens to one in-app broadcast action: registerReceiver starts, unregisterReceiver stops.
 */
public class LocalBroadcastUtils {

    private Context mContext;
    private BroadcastReceiver mReceiver;

    public interface LocalBroadcastReciveInterface {
        void onReceive(Context context, Intent intent);
    }

    public void registerReceiver(Context context, String action, final LocalBroadcastReciveInterface reciveInterface) {
        // Dropping any earlier receiver first means a second register replaces the first instead
        // of leaving both active.
        unregisterReceiver();
        // Only the application context is kept, never the caller's activity.
        mContext = context.getApplicationContext();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reciveInterface.onReceive(context, intent);
            }
        };
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, new IntentFilter(action));
    }

    public void unregisterReceiver() {
        // Does nothing when nothing is registered, so it may be called repeatedly.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
