/*
 * Lazily created process-wide singleton holding a key-to-value map loaded from
 * ConfigCenterDBManager, from which callers pick values by key.
 */
package com.syvero.configcenter.util;

import com.syvero.configcenter.model.ConfigCenterDBManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterUtil {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ConfigCenterUtil mInstance;

    private ConfigCenterUtil() {
    }

    public static ConfigCenterUtil getInstance() {

        if (mInstance == null) {
            synchronized (ConfigCenterUtil.class) {
                if (mInstance == null) {
                    mInstance = new ConfigCenterUtil();
                }
            }
        }
        return mInstance;
    }

    private Map<String, String> configMap;

    public void setConfigCenterMap() {
        // Replaces the whole map. A null database result becomes an empty map, so lookups never
        // run against a null map.
        configMap = ConfigCenterDBManager.getInstance().getAllControlConfigValue();
        if (configMap == null) {
            configMap = new HashMap<>();
        }
    }

    public Map<String, String> getConfigCenterMap(List<String> keys) {
        if (configMap == null) {
            configMap = new HashMap<>();
        }
        Map<String, String> map = new HashMap<>();
        // keys must not be null; duplicate keys collapse into one entry.
        for (String key : keys) {
            map.put(key, configMap.get(key));
        }
        return map;
    }
}
