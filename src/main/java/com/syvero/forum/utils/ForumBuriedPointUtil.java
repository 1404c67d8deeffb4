/*
 * Builds analytics events for the forum pages. Each helper puts its fields into a JSONObject, with
 * null values replaced by "", then hands the event name and object to track. track sends the event
 * through SensorsDataUtils and writes a debug log line. If a put throws JSONException, the
 * remaining fields are skipped, but the event is still sent with the fields already put.
 */
package com.syvero.forum.utils;

import com.solvotec.logger.log.ToonLog;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics events of the forum pages.
 */
public class ForumBuriedPointUtil {

    private static final String TAG = "ForumBuriedPointUtil";

    /**
     * Public, so other forum code can send its own events with the same logging.
     */
    public static void track(String eventName, JSONObject properties) {
        SensorsDataUtils.track(eventName, properties);
        ToonLog.log_d(TAG, "[eventName]: " + eventName + " [params]:" + properties);
    }

    /**
     * A forum's home page was seen.
     */
    public static void groupSee(String groupId, String groupName, String groupSource) {
        JSONObject json = new JSONObject();
        try {
            // Null values become "", so every key of the event is always present.
            json.put("group_id", groupId == null ? "" : groupId);
            json.put("group_name", groupName == null ? "" : groupName);
            json.put("group_source", groupSource == null ? "" : groupSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even when filling the object failed partway.
        track("GroupSee", json);
    }

    /**
     * A group chat of a forum was opened.
     */
    public static void groupGroupChat(String groupChatId, String groupChatName) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupchat_id", groupChatId == null ? "" : groupChatId);
            json.put("groupchat_name", groupChatName == null ? "" : groupChatName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track("GroupGroupChat", json);
    }

    /**
     * An app or link of a forum was opened.
     */
    public static void groupOpenAppSee(String appId, String appName, String linkUrl) {
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", appId == null ? "" : appId);
            json.put("app_name", appName == null ? "" : appName);
            // The link is sent under the key app_url.
            json.put("app_url", linkUrl == null ? "" : linkUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track("GroupOpenAppSee", json);
    }

    /**
     * A post of a forum was opened from the forum's home page.
     */
    public static void groupContentSee(String groupId, String groupName, String contentId, String contentType) {
        JSONObject json = new JSONObject();
        try {
            json.put("group_id", groupId == null ? "" : groupId);
            json.put("group_name", groupName == null ? "" : groupName);
            json.put("content_id", contentId == null ? "" : contentId);
            // The content type is passed through as given, without mapping.
            json.put("content_type", contentType == null ? "" : contentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track("GroupContentSee", json);
    }
}
