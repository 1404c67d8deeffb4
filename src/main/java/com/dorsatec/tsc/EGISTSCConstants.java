/*
 * Holds the code-type identifiers that choose which codes a view produces, and the digital-code
 * refresh periods in milliseconds: 30, 60 and 120 seconds.
 */
package com.dorsatec.tsc;

import java.io.Serializable;

class EGISTSCConstants implements Serializable {
    /**
     * 类型：二维码
     */
    public static final int TYPE_QR_CODE=1;
    /**
     * 类型：一维码
     */
    public static final int TYPE_BAR_CODE=2;
    /**
     * 类型：数字码
     */
    public static final int TYPE_DIGITAL_CODE=3;


    /**
     * 数字码切换频率：快
     */
    public static final int DIGITAL_CODE_FRESH_CYCLE_FAST = 30 * 1000;
    /**
     * 数字码切换频率：适中
     */
    public static final int DIGITAL_CODE_FRESH_CYCLE_MEDIUM = 60 * 1000;
    /**
     * 数字码切换频率：慢
     */
    public static final int DIGITAL_CODE_FRESH_CYCLE_LOW = 120 * 1000;
}
