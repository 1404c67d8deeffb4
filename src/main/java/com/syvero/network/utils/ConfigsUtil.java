/*
 * Serves control-configuration strings from a process-wide cache and fills that cache on demand
 * from the config center provider reached through AndroidRouter. Only getControlConfigValue reads
 * or writes the cache, and nothing ever clears it.
 */
package com.syvero.network.utils;

import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConfigsUtil {

    /**
     * Key-to-value cache shared by all callers; it also keeps entries the provider returns for
     * keys that were not requested.
     */
    private static final HashMap<String, String> sConfig = new HashMap<>();

    /**
     * 获取配置服务配置
     *
     * @param key          需要使用的key值
     * @param defaultValue 默认值
     * @return 获取对应key值的配置，不存在时返回默认值
     */
    public static String getControlConfigValue(String key, final String defaultValue) {
        // A null or empty cached value counts as a miss and triggers a provider query for just
        // this one key.
        String value = sConfig.get(key);
        if (TextUtils.isEmpty(value)) {
            HashMap<String, Object> params = new HashMap<>();
            List<String> configKeys = new ArrayList<>();
            configKeys.add(key);
            params.put("configKeys", configKeys);
            // The error callback is empty, so provider failures are not reported from here.
            Map<String, String> config = (Map<String, String>) AndroidRouter.open("toon", "configCenterProvider", "/getControlConfigValue", params).getValue(new Reject() {
                @Override
                public void call(Exception e) {
                }
            });
            if (config != null) {
                Iterator<Map.Entry<String, String>> iterator = config.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    sConfig.put(entry.getKey(), entry.getValue());
                }
                value = config.get(key);
            }
            // The default is returned but not cached, so a key the provider lacks is queried again
            // on every call.
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        }
        return value;
    }
}
