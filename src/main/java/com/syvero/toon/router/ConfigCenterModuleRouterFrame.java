package com.syvero.toon.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线上控制参数相关的模块路由
 */

public class ConfigCenterModuleRouterFrame extends FrameBaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "configCenterProvider";

    /**
     * Frame-side copy of the config lookup; a failure logs only the route, without the exception,
     * and returns null.
     */
    public  Map<String, String> getControlConfigValue(List<String> configKeys) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("configKeys", configKeys);

        return (Map<String, String> ) AndroidRouter.open(scheme, host, "/getControlConfigValue", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(ConfigCenterModuleRouterFrame.class.getSimpleName(), scheme, host
                                , "/getControlConfigValue");
                    }
                });
    }
}
