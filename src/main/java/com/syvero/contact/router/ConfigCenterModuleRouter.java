/*
 * Fetches values for a list of config keys from configCenterProvider, casting the result to a map
 * of key to value and logging failures through printErrorLog.
 */
package com.syvero.contact.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterModuleRouter extends BaseModuleRouter {

    public final String scheme = "toon";
    public final String host = "configCenterProvider";

    private final String path_getControlConfigValue = "/getControlConfigValue";

    public ConfigCenterModuleRouter() {
    }

    public Map<String, String> getControlConfigValue(List<String> configKeyList) {
        HashMap<String, Object> params = new HashMap<>();
        // The caller's list is sent under the key "configKeys". The returned map may be null,
        // since the cast leaves null unchanged and nothing here substitutes a default.
        params.put("configKeys", configKeyList);
        return (Map<String, String>) AndroidRouter.open(scheme, host, path_getControlConfigValue, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ConfigCenterModuleRouter.class.getSimpleName(), scheme, host, path_getControlConfigValue, e);
            }
        });
    }
}
