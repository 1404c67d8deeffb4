/*
 * Callback that NetBroadcastReceiver invokes with the current network-type label.
 */
package com.syvero.toongine.nativeapi.common.net.netchange;

public interface NetEvent {

    public void onNetChange(String netMobile);

}
