/*
 * Reads one control configuration value from host "configCenterProvider": the single key is
 * wrapped in a list under "configKeys", and the returned key-to-value map is searched for that
 * key.
 */
package com.syvero.toon.business.workbench.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConfigCenterModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "configCenterProvider";
    private final String path_getControlConfigValue = "/getControlConfigValue";

    public String getControlConfigValue(String configKey) {
        ArrayList<String> list = new ArrayList<>();
        list.add(configKey);
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("configKeys", list);
        final String path = path_getControlConfigValue;
        CPromise promise = AndroidRouter.open(scheme, host, path, mMap);
        Map<String, String> values = (Map<String, String>) promise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
        // A null or empty map yields "", while a non-empty map without the key yields null from
        // get. For example, a map {a=1} returns null when asked for "b" and "1" when asked for
        // "a".
        if (values != null && !values.isEmpty()) {
            return values.get(configKey);
        }
        return "";
    }
}
