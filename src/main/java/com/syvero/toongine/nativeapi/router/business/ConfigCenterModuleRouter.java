/*
 * Reads control configuration values from the "configCenterProvider" host. getControlConfigValue
 * sends a list of keys under "configKeys" and returns the provider's reply as a string map.
 * getValue wraps that call for one key. Failures are logged at error level with the scheme, host,
 * path and exception message.
 */
package com.syvero.toongine.nativeapi.router.business;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterModuleRouter {
    public static final String SCHEME = "toon";
    public static final String HOST = "configCenterProvider";
    private static final String PATH_GET_CARD_TYPE = "/getControlConfigValue";

    // scheme:toon host:configCenterProvider path:/getControlConfigValue

    /**
     * 获取
     */
    public Map<String, String> getControlConfigValue(List<String> configKeys) {
        Map<String, Object> param = new HashMap<>();
        param.put("configKeys", configKeys);

        Object result = AndroidRouter.open(SCHEME, HOST, PATH_GET_CARD_TYPE, param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ConfigCenterModuleRouter.class.getSimpleName(),
                                SCHEME, HOST, PATH_GET_CARD_TYPE, e);
                    }
                });

        // This is an unchecked generic cast, so the map's key and value types are not verified
        // here.
        return (Map<String, String>) result;
    }

    private void printErrorLog(String tag, String scheme, String host, String path, Exception e) {
        ToonLog.log_e(tag, tag + " error：" + scheme + " " + host + " " + path + "\n" + e.getMessage());
    }

    public String getValue(String configKey) {
        List<String> keyList = new ArrayList<>();
        keyList.add(configKey);
        Map<String, String> returnMap = getControlConfigValue(keyList);
        // A null reply or an absent key both return null; for example, asking for "a" when the
        // reply is {"b":"1"} gives null.
        if (returnMap != null && returnMap.containsKey(configKey)) {
            // A key that is present with a null value comes back as the text "null", because
            // String.valueOf turns a null object into that string.
            return String.valueOf(returnMap.get(configKey));
        }
        return null;
    }
}
