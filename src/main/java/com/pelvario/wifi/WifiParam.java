/*
 * Mutable holder that carries one Wi-Fi scan result in a public field.
 */
package com.pelvario.wifi;

import android.net.wifi.ScanResult;

public class WifiParam {

    public ScanResult scanResult;

}
