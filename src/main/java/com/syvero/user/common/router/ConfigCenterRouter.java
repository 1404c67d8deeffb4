/*
 * Asks the config-center provider, through the toon router, for the values of a list of config
 * keys and returns them as a map keyed by config key, logging any route failure.
 */
package com.syvero.user.common.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：配置中心路由
 */

public class ConfigCenterRouter {
    /**
     * 获取控制配置
     *
     * @param configKeys 当前需要查询的key的集合
     *                   Map<String, String> map 返回的是以当前的key为键的map集合
     */
    public Map<String, String> getControlConfigValue(final List<String> configKeys) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("configKeys", configKeys);
        // The result is cast straight to Map<String, String>. A value of another type throws
        // ClassCastException here, while null passes through as null.
        return (Map<String, String>) AndroidRouter.open("toon", "ConfigCenterProvider", "/getControlConfigValue", params).getValue(new Reject() {

            @Override
            public void call(final Exception problem) {
                ToonLog.log_i("ConfigCenterRouter---"+ " user", problem.getMessage());
            }
        });
    }
}
