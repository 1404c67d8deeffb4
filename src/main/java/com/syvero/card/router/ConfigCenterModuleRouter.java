/*
 * Fetches a set of switch values from the config center provider in a single route call, keyed by
 * the given config keys.
 */
package com.syvero.card.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterModuleRouter extends BaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "configCenterProvider";

    /**
     * 获取一组开关控制值
     * @param configKeys 开关的key列表
     */
    public Map<String,String> getControlConfigValue(List<String> configKeys) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("configKeys", configKeys);
        CPromise cPromise = AndroidRouter.open(scheme, host, "/getControlConfigValue", map);
        // The unchecked cast means non-String entries fail only when they are read as String; this
        // Reject logs the class name as well as the route.
        return (Map<String,String>)cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ConfigCenterModuleRouter.class.getSimpleName(), scheme, host, "/getControlConfigValue");
            }
        });
    }
}
