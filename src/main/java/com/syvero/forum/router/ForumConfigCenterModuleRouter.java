/*
 * Reads control values from the configCenterProvider host under the scheme "toon" by sending a
 * list of config keys and casting the returned map.
 */
package com.syvero.forum.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumConfigCenterModuleRouter extends BaseForumModuleRouter {

    public final String scheme = "toon";
    public final String host = "configCenterProvider";
    private String path_getControlConfigValue = "/getControlConfigValue";

    /**
     * 获取配置中心的控制值
     */
    public Map<String, String> getControlConfigValue(List<String> keys) {
        Map<String, Object> map = new HashMap<>();
        map.put("configKeys", keys);

        Object result = AndroidRouter.open(scheme, host, path_getControlConfigValue, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_getControlConfigValue);
            }
        });

        // A failed route yields null here. Key and value types are not checked by the cast.
        return (Map<String, String>)result;
    }

}
