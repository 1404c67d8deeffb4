/*
 * Reacts to network-change broadcasts by checking whether an active network is now connected and,
 * if so, telling the push proxy to log in again. The proxy's state is read first, so only a
 * session that was logged in is restored.
 */
package com.solvotec.tnim.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvotec.im.utils.log.IMLog;

/**
 * 网络变化监听：网络恢复时，已登录的IM重新登录
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private static final String TAG = ConnectivityReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // getSystemService can return null, so a null manager is treated as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which also counts as not
        // connected.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        boolean connected = info != null && info.isConnected();
        IMLog.log_d(TAG, "network changed, connected:" + connected);
        // State 2 is logged in; a logged-out or kicked-out client stays offline.
        if (connected && TNPushProxy.getProxy().getState() == 2) {
            TNPushProxy.getProxy().login();
        }
    }
}
