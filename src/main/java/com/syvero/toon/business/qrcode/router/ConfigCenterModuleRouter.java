/*
 * Client side of the config center: asks the configCenterProvider route for the values of several
 * control-config keys in one call.
 */
package com.syvero.toon.business.qrcode.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterModuleRouter {

    private final static String SCHEME = "toon";
    private final static String HOST = "configCenterProvider";

    /**
     * 批量查询配置的 key 和 value
     *
     * @param configKeys 要查询的key
     * @return key以及对应的 value
     */
    public Map<String, String> getControlConfigValue(List<String> configKeys) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("configKeys", configKeys);
        // The key list travels as a single map entry. The untyped router value is cast to a
        // String-to-String map, and a failure is logged with the route's scheme, host and path.
        return (Map<String, String>) AndroidRouter.open(SCHEME, HOST,
                "/getControlConfigValue", params).getValue(
                new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToonLog.log_e(ConfigCenterModuleRouter.class.getSimpleName(),
                                "toon", "configCenterProvider", "/getControlConfigValue", e);
                    }
                });
    }


}
