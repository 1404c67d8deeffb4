/*
 * Reads the ENABLE_CREATE_GROUP switch from the control configuration through
 * ForumConfigCenterModuleRouter, not through this class's own host.
 */
package com.syvero.forum.router;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContentModuleRouter extends BaseForumModuleRouter{

    public static final String scheme = "toon";
    public static final String host = "contentProvider";

    private  String path_enableCreateGroup = "/enableCreateGroup";

    /**
     * 创建按钮开关
     *
     */
    public String enableCreateGroup(){
        List<String> configKeys = new ArrayList<>();
        configKeys.add("ENABLE_CREATE_GROUP");
        Map<String, String> map = new ForumConfigCenterModuleRouter().getControlConfigValue(configKeys);
        // A null map yields the empty string; a map without the key yields null instead.
        String content = "";
        if (map != null) {
            content = map.get("ENABLE_CREATE_GROUP");
        }
        return content;
    }

}
