/*
 * Declares the callbacks a listener implements to learn of Wi-Fi being switched on or off,
 * connection progress, scan results, signal-strength reads and supplicant state changes.
 */
package com.pelvario.wifi;

import android.net.wifi.ScanResult;

import java.util.List;

public interface WifiManagerInterface {

    void wifiStateOpen();

    void wifiStateClose();

    void wifiConnected(String SSID, String BSSID);

    void wifiConnecting(String SSID, String BSSID);

    void wifiConnecting();

    void wifiDisconnected();

    void wifiScanResult(List<ScanResult> list, List<ScanResult> devicelist_wifi);

    void wifiReadRssi(int rssi);

    void wifiSupplicantStateChanged();

}
