/*
 * Turns the system's connectivity broadcast into an EventNetChange on RxBus. Any subscriber that
 * asked RxBus for that type hears about connection changes without registering its own receiver.
 */
package com.syvero.toon.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvero.toon.bean.rxevent.EventNetChange;

/**
 * Hears connectivity changes and posts an EventNetChange (connected or not, and the network
 * type) on RxBus.
 */
public class ToonNetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the connectivity action is handled; other intents are ignored.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service is treated the same as no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        EventNetChange event = new EventNetChange();
        event.isConnect = info != null && info.isConnected();
        // -1 when there is no active network; otherwise a ConnectivityManager type, such as
        // TYPE_MOBILE (0) or TYPE_WIFI (1).
        event.connectType = info == null ? -1 : info.getType();
        RxBus.getInstance().send(event);
    }
}
