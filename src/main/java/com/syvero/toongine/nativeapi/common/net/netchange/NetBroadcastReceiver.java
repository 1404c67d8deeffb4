/*
 * Forwards connectivity-change broadcasts to a NetEvent callback. On each CONNECTIVITY_ACTION
 * intent it asks NetTypeUtil for a localized network-type label and passes that string to
 * onNetChange.
 */
package com.syvero.toongine.nativeapi.common.net.netchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetBroadcastReceiver extends BroadcastReceiver{

    public NetEvent event;
    public NetBroadcastReceiver(NetEvent event){
        this.event = event;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null event, every broadcast is ignored, including the connectivity check.
        if (event != null){
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                String info = NetTypeUtil.getNetWorkState(context);
                event.onNetChange(info);
            }
        }
    }

}
