/*
 * Action names for the broadcasts Wifi7GManager's receiver matches, plus WIFI_VALUE, the extra key
 * that carries a WifiInfo for connect actions or a serializable scan-result list for the scan
 * action.
 */
package com.pelvario.wifi;

public class WifiConstant {

    //wifi状态
    public static final String WIFI_VALUE = "WIFI_VALUE";
    public static final String RECEIVE_NOTIFICATION = "notification_connect";
    public static final String WIFI_CONNECTING = "wifi_connecting";
    public static final String WIFI_CONNECTED = "wifi_connected";
    public static final String WIFI_DISCONNECTED = "wifi_disconnected";
    public static final String SUPPLICANT_STATE_CHANGED = "supplicant_state_changed";
    public static final String WIFI_RSSI = "wifi_rssi" ;
    public static final String WIFI_SCAN_RESULT = "wifiResult" ;
    public static final String WIFI_OPEN = "wifi_open" ;
    public static final String WIFI_CLOSE = "wifi_close" ;

}
