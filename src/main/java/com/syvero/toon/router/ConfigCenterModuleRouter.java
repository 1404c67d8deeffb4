package com.syvero.toon.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线上控制参数相关的模块路由
 */

public class ConfigCenterModuleRouter extends MwapBaseModuleRouter {
    public static final String SCHEME = "toon";
    public static final String HOST = "configCenterProvider";
    private static final String PATH_GET_CARD_TYPE = "/getControlConfigValue";

    public Map<String, String> getControlConfigValue(List<String> configKeys) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("configKeys", configKeys);

        return (Map<String, String>) AndroidRouter.open(SCHEME, HOST, PATH_GET_CARD_TYPE, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ConfigCenterModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_GET_CARD_TYPE
                                , e);
                    }
                });
    }

    private void printErrorLog(String tag, String scheme, String host, String path, Exception e) {
        // e.getMessage() can be null, in which case the log line ends with the text null.
        ToonLog.log_e(tag, tag + " error：" + scheme + " " + host + " " + path + "\n" + e.getMessage());
    }

    /**
     * Example: getValue("k") sends ["k"]. A result {k=v} returns "v", while a null map or a map
     * without k returns null. A key present with a null value returns the text "null", because
     * String.valueOf is given a null reference.
     */
    public String getValue(String configId) {
        List<String> configIds = new ArrayList<>();
        configIds.add(configId);
        Map<String, String> values = getControlConfigValue(configIds);
        if (values != null) {
            if (values.containsKey(configId)) {
                return String.valueOf(values.get(configId));
            }
        }
        return null;
    }
}
