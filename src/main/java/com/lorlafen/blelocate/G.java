package com.lorlafen.blelocate;

import java.util.HashMap;
import java.util.Map;

/**
 * 定位全局数据：当前建筑，模型数据中的 UUID（小写）和 major（4 位大写十六进制）
 */
public class G {

    public static String buildingCode;
    public static Map<String, Boolean> uuidMap = new HashMap<String, Boolean>();
    public static Map<String, Boolean> majorMap = new HashMap<String, Boolean>();
}
