/*
 * Shared constants: string flags "0" and "1" for support, and a default wait of 1000.
 */
package com.syvero.content.serviceconfig;

public class TrendsServiceConfig {
    //是否支持
    public static final String UN_SUPPORT = "0";
    public static final String SUPPORT = "1";
    //默认等待时间
    public static final int DEFAULT_WAITE_TIME = 1000;
}
