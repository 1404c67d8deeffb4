// Stand-in for the Umeng share SDK (com.umeng.socialize, not served): keeps the platform keys the
// app sets; nothing here uses them, as no outside platform is reached.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<String, String[]> sKeys = new HashMap<>();

    public static void setWeixin(String appId, String appKey) {
        sKeys.put("weixin", new String[]{appId, appKey});
    }

    public static void setQQZone(String appId, String appKey) {
        sKeys.put("qq", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appId, String appKey, String callbackUrl) {
        sKeys.put("sina", new String[]{appId, appKey, callbackUrl});
    }
}
