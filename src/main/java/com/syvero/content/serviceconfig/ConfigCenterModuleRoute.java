/*
 * Reads control settings from the config center through a synchronous router call under scheme
 * "toon", host "configCenterProvider" and path "/getControlConfigValue". The requested keys travel
 * under the "configKeys" entry, and the answer is passed back only if it is a Map.
 */
package com.syvero.content.serviceconfig;

import android.support.annotation.NonNull;

import com.syvero.content.router.BaseModuleRouter;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置中心跳转管理
 */

public class ConfigCenterModuleRoute extends BaseModuleRouter{
    private final String scheme;
    private final String host;
    private final String pathGetControlConfigValue;
    private final String keyConfigKeys;

    public ConfigCenterModuleRoute() {
        scheme = "toon";
        host = "configCenterProvider";
        pathGetControlConfigValue = "/getControlConfigValue";
        keyConfigKeys = "configKeys";
    }

    /**
     * Blocks on getValue rather than registering a callback, so the result is ready when the
     * method returns; callers must check for null.
     */
    public Map getControlConfigValue(@NonNull List<String> configKeys){
        Map<String, Object> params = new HashMap<>(1);
        params.put(keyConfigKeys, configKeys);
        Object obj =  AndroidRouter.open(scheme, host, pathGetControlConfigValue, params).getValue();
        // Any non-Map result, including null, gives null, so the caller never gets a value of an
        // unexpected type.
        if(obj instanceof Map){
            return (Map) obj;
        }
        return null;
    }

}
