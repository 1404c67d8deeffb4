/*
 * Holds one static, mutable map of extra open-app values shared across the process.
 */
package com.syvero.toongine.adapter.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 携带额外信息
 */

public class ExtraAppInfo {
    public static Map<String,Object> extraOpenInfoMap = new HashMap<>();
}
