package com.syvero.bjt.biz.wifibeijing.config;

public class WifiBeijingConfig {

    /**
     * 1:Wifi 7G开关关闭
     * 2:Wifi 开关打开 未搜索到AP
     * 3:Wifi 开关打开 搜索到AP 未发现MyBeijing AP
     * 4:Wifi 开关打开 搜索到AP 发现MyBeijing AP
     * 5:Wifi 开关打开 搜索到AP 发现MyBeijing AP 已连接
     */
    public static final String WIFI_CLOSE_STATUS = "1";
    /**
     * The status codes are plain strings and are not in numeric order of meaning, so compare them
     * with equals, never by order.
     */
    public static final String WIFI_CONNECTING_STATUS = "0";
    public static final String WIFI_SEARCH_STATUS = "2";
    public static final String NO_MY_BEIJING_WIFI_STATUS = "3";
    public static final String FIND_MY_BEIJING_WIFI_STATUS = "4";
    public static final String WIFI_CONNECT_STATUS = "5";
    public static final String NO_CONNECT_MY_BEIJING_WIFI_STATUS = "6";
    public static final String NO_CONNECTED_WIFI_STATUS = "7";
    /**
     * MyBeijing WIFI 的SSID
     */
    public static final String MY_BEIJING_WIFI_SSID = "-MyBeijing-";

}
