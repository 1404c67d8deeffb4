package com.syvero.relationship.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置中心router (toon://configCenterProvider)
 */
public class ConfigCenterModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "configCenterProvider";

    private final String path_getControlConfigValue = "/getControlConfigValue";

    public Map<String, String> getControlConfigValue(List<String> configKeyList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("configKeys", configKeyList);
        // The cast is unchecked. A value that is not a Map throws ClassCastException here, while
        // wrong key or value types show up only when the caller reads the entries.
        return (Map<String, String>) AndroidRouter.open(scheme, host, path_getControlConfigValue, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ConfigCenterModuleRouter.class.getSimpleName(), scheme, host, path_getControlConfigValue, e);
            }
        });
    }
}
