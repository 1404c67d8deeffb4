/*
 * Integer codes for lock scan and unlock states plus two unlock timing values, marked @Deprecated
 * so compilers flag new uses.
 */
package com.syvero.doorguard.manager.configs;

@Deprecated
public class LockConfig {
    /**
     * 停止扫描
     */
    public static final int SCAN_PAUSE = 0;
    /**
     * 正在加载
     */
    public static final int SCAN_LOADING = 1;
    /**
     * 扫描成功
     */
    public static final int SCAN_SUCCESS = 2;
    /**
     * 扫描失败
     */
    public static final int SCAN_FAIL = 3;
    /**
     * 非首选锁
     */
    public static final int STATUS_NON_LOCK = -1;
    /**
     * 已关门状态
     */
    public static final int STATUS_LOCKED = 4;
    /**
     * 开门状态
     */
    public static final int STATUS_OPENING = 5;
    /**
     * 开门成功
     */
    public static final int STATUS_UNLOCK_SUCCESS = 6;
    /**
     * 开门失败
     */
    public static final int STATUS_UNLOCK_FAIL = 7;
    /**
     * Value 8 follows the state codes -1 and 0 to 7, so it clashes with none of them if they share
     * one int space.
     */
    public static final int MSG_UNLOCK_TIME_OUT = 8;
    /**
     * Evaluates to 2000 at compile time.
     */
    public static final int MAX_UNLOCK_TIME = 2 * 1000;
}
