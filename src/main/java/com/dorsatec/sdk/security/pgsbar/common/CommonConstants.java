/*
 * Key of the intent extra that carries a decoded scan text.
 */
package com.dorsatec.sdk.security.pgsbar.common;

/**
 * 扫码结果消息的键
 */
public interface CommonConstants {
    String SCAN_RESULT = "scan_result";
}
