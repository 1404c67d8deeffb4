/*
 * Decode hint keys that MultiFormatReader translates into zxing hints.
 */
package com.dorsatec.sdk.security.pgsbar.gen;

/**
 * 识别条码的参数，与 zxing 的同名参数对应
 */
public enum DecodeHintType {
    POSSIBLE_FORMATS, CHARACTER_SET, NEED_RESULT_POINT_CALLBACK
}
