/*
 * Reads the phone's network addresses from the Wi-Fi service and the interface list, returning
 * dotted text or null when a value is missing. The Wi-Fi getters share one WifiManager lookup and
 * one int-to-text converter, and getApInfo chooses between the gateway path and the BSSID path.
 * Every method is static and keeps no state, so they can be called in any order.
 */
package com.xiaomi.metoknlp.devicediscover;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone's network facts: its Wi-Fi address, the gateway, all local IPv4 addresses and the
 * access point's address.
 */
final class PhoneInfo {

    /**
     * Holds only static helpers; the private constructor keeps it from being instantiated.
     */
    private PhoneInfo() {
    }

    /**
     * getSystemService can return null, and every caller checks for that before use.
     */
    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The platform packs IPv4 with the first octet in the low byte, so bytes are read from low to
     * high: 0x0101A8C0 gives 192.168.1.1. The 0xFF mask drops the sign bits that >> copies in for
     * negative values.
     */
    private static String ip(int address) {
        return (address & 0xFF) + "." + ((address >> 8) & 0xFF) + "." + ((address >> 16) & 0xFF) + "."
                + ((address >> 24) & 0xFF);
    }

    static String getLocalIp(Context context) {
        WifiManager wm = wifi(context);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        // An address of 0 means Wi-Fi has none, so it maps to null.
        return info == null || info.getIpAddress() == 0 ? null : ip(info.getIpAddress());
    }

    static String getGatewayIp(Context context) {
        WifiManager wm = wifi(context);
        DhcpInfo dhcp = wm == null ? null : wm.getDhcpInfo();
        return dhcp == null || dhcp.gateway == 0 ? null : ip(dhcp.gateway);
    }

    /** Local IPv4 addresses, comma separated; null when there is none. */
    static String getIpList(Context context) {
        List<String> ips = new ArrayList<String>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        ips.add(a.getHostAddress());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, even after some addresses were collected, discards them and yields
            // null.
            return null;
        }
        return ips.isEmpty() ? null : android.text.TextUtils.join(",", ips);
    }

    /** @param kind 1 the access point's MAC (BSSID), 2 its IP (the gateway) */
    static String getApInfo(Context context, int kind) {
        // Any kind other than 2, not only 1, falls through to the BSSID.
        if (kind == 2) {
            return getGatewayIp(context);
        }
        WifiManager wm = wifi(context);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }
}
