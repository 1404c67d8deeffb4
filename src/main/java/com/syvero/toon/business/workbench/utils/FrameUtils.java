/*
 * Builds a recommended-app URI string from the visiting feed, visited feed, instance id, aspect
 * type and app name, delegating the formatting to UriBuilder.
 */
package com.syvero.toon.business.workbench.utils;

import com.syvero.toon.common.utils.UriBuilder;

import java.util.HashMap;

public class FrameUtils {

    /**
     * 拼接推荐应用的URL
     */
    public static String assembleAppRecommendURL(String visitFeedId, String beVisitFeedId,
                                                 long instanceId, int aspectType, String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("visitFeedId", visitFeedId);
        map.put("beVisitFeedId", beVisitFeedId);
        // instanceId and aspectType are autoboxed to Long and Integer. The name argument is stored
        // under the key "appName".
        map.put("instanceId", instanceId);
        map.put("appName", name);
        map.put("aspectType", aspectType);
        return new UriBuilder().build("recommend", null, map);
    }
}
