/*
 * Sends analytics events through SensorsDataUtils. Each event helper builds a JSONObject of named
 * properties and passes it to track. A JSONException while the object is built is caught and
 * printed, so the event is dropped and the caller never sees an exception. The recommendation
 * events share one builder and differ only in their event name.
 */
package com.syvero.trends.util;

import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics events of the trends part; every event goes through track().
 */
public class BuriedPointUtil {

    /**
     * Both track overloads pass straight to SensorsDataUtils, one with properties and one without.
     */
    public static void track(String eventName, JSONObject jsonObject) {
        SensorsDataUtils.track(eventName, jsonObject);
    }

    public static void track(String eventName) {
        SensorsDataUtils.track(eventName);
    }

    /**
     * The IM connection came back after being offline.
     */
    public static void breakReconnection(boolean isForeground, boolean isCurrentActivity) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("is_foreground", isForeground);
            jsonObj.put("is_current_page", isCurrentActivity);
            track("BreakReconnection", jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A post of the trends list was opened.
     */
    public static void trendsMainFragment(String feedId, String trendsId, String appId) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("feed_id", feedId);
            jsonObj.put("trends_id", trendsId);
            jsonObj.put("app_id", appId);
            track("MDynamicSee", jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The last two arguments arrive in the order contentSource, contentId, and are swapped to fit
     * groupContentSee's order. Both methods send the same GroupContentSee event.
     */
    public static void GroupContentSee(String groupID, String groupName, String contentSource, String contentId) {
        groupContentSee(groupID, groupName, contentId, contentSource);
    }

    public static void groupContentSee(String groupId, String groupName, String contentId, String contentSource) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("group_id", groupId);
            jsonObj.put("group_name", groupName);
            jsonObj.put("content_id", contentId);
            jsonObj.put("content_source", contentSource);
            track("GroupContentSee", jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onClickRecommendDetail(String id, String name) {
        recommend("RecommendDetail", id, name);
    }

    public static void onClickRecommendExchange(String id, String name) {
        recommend("RecommendExchange", id, name);
    }

    /**
     * Sends id and name under recommend_id and recommend_name, with the event name chosen by the
     * caller.
     */
    private static void recommend(String eventName, String id, String name) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("recommend_id", id);
            jsonObj.put("recommend_name", name);
            track(eventName, jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
