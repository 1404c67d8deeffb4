/*
 * Holds the free Wi-Fi SSID that MBJGlobalManager hands to Wifi7GManager.
 */
package com.syvero.bjt.biz.wifibeijing.engine;

public class Constant {
    /**
     * MyBeijing 免费WIFI的SSID
     */
    public static final String FREE_WIFI = "-MyBeijing-";
}
