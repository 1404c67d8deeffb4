/*
 * Receives connectivity broadcasts and turns each one into a call on its callback: connected Wi-Fi
 * means onConnected, and anything else means onDisconnected. Registration and pausing are
 * separate. A paused watcher stays registered but ignores broadcasts, and register clears the
 * pause. release removes the callback, which also silences it.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity broadcasts and tells the callback when Wi-Fi connects or drops; paused, it
 * ignores them.
 */
final class NetworkWatcher extends BroadcastReceiver {

    private Context context;
    private NetworkCallback callback;
    private boolean registered;
    private boolean paused;

    NetworkWatcher(Context context) {
        // It holds the application context, so registering the receiver does not tie it to an
        // activity's lifetime.
        this.context = context.getApplicationContext();
    }

    void register() {
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
        // Calling register on an already registered watcher does not register it twice, but it
        // still lifts a pause.
        paused = false;
    }

    void unregister() {
        // The flag keeps unregisterReceiver from being called on a receiver that is not
        // registered, which would throw.
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    void release() {
        callback = null;
    }

    void pause() {
        paused = true;
    }

    void setCallback(NetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if (paused || callback == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only an active, connected Wi-Fi network counts as connected. For example, a switch to
        // mobile data, or no active network at all, reports a disconnect.
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
            callback.onConnected();
        } else {
            callback.onDisconnected();
        }
    }
}
