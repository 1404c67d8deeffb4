/*
 * Turns system Wi-Fi broadcasts into app broadcasts with their own action strings: on/off state,
 * connect, connecting and disconnect, supplicant changes, and scan results. The connected and
 * connecting events attach the current WifiInfo under WIFI_VALUE, and a scan event attaches the
 * result list. Each relay goes through sendIntent, which limits delivery to this app's package. On
 * a connection the receiver also asks the Wifi7GManager singleton whether to send a separate
 * notification broadcast. The whole handler is wrapped so any failure is printed rather than
 * thrown.
 */
package com.pelvario.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WifiReceiver extends BroadcastReceiver {
    private static final String TAG = "WifiReceiver";
    /**
     * Keeps the WifiInfo from the most recent CONNECTED event.
     */
    private WifiInfo currentInfo;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Because Throwable is caught, a null action (which makes the string switch throw), a
        // missing extra or a failed cast is printed and that broadcast is dropped.
        try {
            Log.i(TAG, "onReceive: " + intent.getAction());
            switch (intent.getAction()) {
                //wifi状态发生改变
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    // If the extra is missing, the default DISABLED applies, so the event is
                    // relayed as wifi_close.
                    int wifistate = intent.getIntExtra(
                            WifiManager.EXTRA_WIFI_STATE,
                            WifiManager.WIFI_STATE_DISABLED);
                    Log.i(TAG, "onReceive: wifistate = " + wifistate);
                    // The ENABLING, DISABLING and UNKNOWN states send nothing.
                    switch (wifistate) {

                        // 系统关闭wifi
                        case WifiManager.WIFI_STATE_DISABLED:
                            Log("系统关闭wifi");
                            final Intent closeIn = new Intent();
                            closeIn.setAction("wifi_close");
                            sendIntent(closeIn, context);
                            break;

                        // 系统开启wifi
                        case WifiManager.WIFI_STATE_ENABLED:
                            final Intent openIn = new Intent();
                            openIn.setAction("wifi_open");
                            sendIntent(openIn, context);
                            Log("系统开启wifi");
                            break;

                    }
                    break;
                // wifi连接上与断开
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    NetworkInfo info = intent
                            .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    Log.i(TAG, "============wifi onReceive state = : " + info.getState());
                    // Only DISCONNECTED, CONNECTED and CONNECTING send a broadcast; SUSPENDED,
                    // DISCONNECTING and UNKNOWN send nothing.
                    switch (info.getState()) {
                        case DISCONNECTED:
                            Log("wifi service 网络连接断开");
                            Intent disconnectIn = new Intent();
                            disconnectIn.setAction("wifi_disconnected");
                            sendIntent(disconnectIn, context);
                            break;

                        case CONNECTED:
                            WifiManager manager = (WifiManager) context.getApplicationContext()
                                    .getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo = manager.getConnectionInfo();
                            currentInfo = wifiInfo;
                            // Quotes are stripped for the log line and for the isExist7G lookup
                            // below, which gets the bare SSID.
                            Log("连接到网络 " + wifiInfo.getSSID().replace("\"", ""));
                            Intent connectIn = new Intent();
                            connectIn.setAction("wifi_connected");
                            // WifiInfo is Parcelable, so it can travel directly as an intent
                            // extra.
                            connectIn.putExtra("WIFI_VALUE", wifiInfo);
                            sendIntent(connectIn, context);
                            // 通知处理

                            if (Wifi7GManager.getInstance(context.getApplicationContext()).isNeedNotify()
                                    &&Wifi7GManager.getInstance(context.getApplicationContext()).isExist7G(wifiInfo.getSSID().replace("\"", ""))){
                                // This broadcast is sent straight through context.sendBroadcast
                                // without setPackage, unlike the relays that go through
                                // sendIntent.
                                Intent intent1 = new Intent();
                                intent1.setAction("notification_connect");
                                context.sendBroadcast(intent1);
                            }

                            break;

                        case CONNECTING:
                            Log("CONNECTING... ");
                            WifiManager manager2 = (WifiManager) context.getApplicationContext()
                                    .getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo2 = manager2.getConnectionInfo();
                            Intent connectingIn = new Intent();
                            connectingIn.setAction("wifi_connecting");
                            connectingIn.putExtra("WIFI_VALUE", wifiInfo2);
                            sendIntent(connectingIn, context);
                            break;
                    }
                    break;

                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    // No extras are attached; a listener has to query the supplicant state itself.
                    Intent supplicantStateChanged = new Intent();
                    supplicantStateChanged.setAction("supplicant_state_changed");
                    sendIntent(supplicantStateChanged, context);
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    StringBuilder sb = new StringBuilder();
                    WifiManager manager1 = (WifiManager) context.getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    List<ScanResult> scanResults = manager1.getScanResults();
                    for (int i = 0; i < scanResults.size(); i++) {
                        // Each log entry reads as a 1-based index, a dot, then the SSID and BSSID.
                        sb.append("\n").append(Integer.valueOf(i + 1).toString())
                                .append(".");
                        sb.append(scanResults.get(i).SSID).append("  ")
                                .append(scanResults.get(i).BSSID);
                    }
                    Log("service 扫描结果  " + sb.toString());

                    Intent nri = new Intent();
                    nri.setAction("wifiResult");
                    // The ArrayList cast selects the Serializable overload of putExtra, and it
                    // throws, caught above, if the returned list is not an ArrayList.
                    nri.putExtra("WIFI_VALUE", (ArrayList<ScanResult>) scanResults);
                    sendIntent(nri, context);
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void sendIntent(Intent intent, Context context) {
        // setPackage limits delivery to receivers in this app's package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private void Log(String string) {
        // Logs at error level whatever the message, prefixed with the class simple name.
        Log.e(TAG, getClass().getSimpleName() + "   " + string);
    }

}
