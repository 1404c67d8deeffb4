/*
 * Business mode codes as strings and a live-detection code as an int.
 */
package com.selratro.virtualcard.utils;

/**
 * 常量定义
 *
 */

public class Cons {

    /**
     * 无卡消费业务
     */
    public static final String MODE_12 = "12";
    /**
     * These are compile-time constants inlined into callers, so changing a value requires
     * recompiling those callers.
     */
    public static final String MODE_42 = "42";
    public static final String MODE_40 = "40";
    public static final String MODE_10 = "10";

    /**
     * 订单查询
     */
    public static final String MODE_13 = "13";

    /**
     * 证书签名活体
     */
    public static final int LIVE_DETECT = 0x14;
}
