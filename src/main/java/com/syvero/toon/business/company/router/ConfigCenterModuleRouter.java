/*
 * Reads control configuration values by opening the "/getControlConfigValue" path on the
 * "configCenterProvider" host, with the requested keys passed under "configKeys".
 */
package com.syvero.toon.business.company.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterModuleRouter extends BaseRouter {

    private final String HOST = "configCenterProvider";
    private final String path_getControlConfigValue = "/getControlConfigValue";

    /**
     * 控制配置的打开
     * @param configKeys 配置键值
     * @return 配置管理对象
     */
    public Map<String, String> getControlConfigValue(List<String> configKeys) {
        Map<String, String> result;
        Map<String, Object> params = new HashMap<>();
        params.put("configKeys", configKeys);
        // The router value is cast to a key-to-value map. On failure the Reject callback only logs
        // the error through printErrorLog.
        result = (Map<String, String>)( AndroidRouter.open("toon", HOST, path_getControlConfigValue , params)).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ConfigCenterModuleRouter.class.getSimpleName(), "toon", HOST, path_getControlConfigValue, e);
            }
        });
        return result;
    }

}
