/*
 * Encode hint keys, with a converter the barcode writers use to pass their hints to zxing.
 */
package com.dorsatec.sdk.security.pgsbar.gen;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成条码的参数，与 zxing 的同名参数对应
 */
public enum EncodeHintType {
    CHARACTER_SET, MARGIN;

    /** 转为 zxing 的参数表 */
    public static Map<com.google.zxing.EncodeHintType, Object> toZxing(Map<EncodeHintType, ?> hints) {
        // Builds a fresh map on each call. Null hints give an empty map, and values pass through
        // unchanged, so MARGIN set to 2 stays 2.
        Map<com.google.zxing.EncodeHintType, Object> out =
                new EnumMap<com.google.zxing.EncodeHintType, Object>(com.google.zxing.EncodeHintType.class);
        if (hints != null) {
            for (Map.Entry<EncodeHintType, ?> e : hints.entrySet()) {
                out.put(com.google.zxing.EncodeHintType.valueOf(e.getKey().name()), e.getValue());
            }
        }
        return out;
    }
}
