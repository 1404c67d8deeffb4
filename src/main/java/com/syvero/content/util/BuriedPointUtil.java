/*
 * Builds analytics payloads for content and group screens and hands them to SensorsDataUtils under
 * a fixed event name. Each public method puts its string arguments into a JSONObject under
 * snake_case keys and calls track, which forwards to the analytics library. A JSONException or
 * other payload failure is printed or dropped, so it does not reach the caller. Two of the methods
 * send the same GroupContentSee event.
 */
package com.syvero.content.util;

import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solvotec.logger.log.ToonLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BuriedPointUtil {

    /**
     * * 查看一条动态		GroupContentSee
     * group_id 群ID		Number
     * group_name 群名称	String
     * content_source 入口	String
     * content_id 查看的动态ID	Number
     *
     */
    public static void GroupContentSee(String groupID,String group_name,String contentSource, String content_id) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("group_id", groupID);
            jsonObj.put("group_name", group_name);
            jsonObj.put("content_source", contentSource);
            jsonObj.put("content_id", content_id);
            // Goes out under the same event name as groupContentSee, which takes content_id and
            // content_source in the opposite order, so check which method a caller uses.
            track("GroupContentSee",jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both track overloads only forward to the analytics library, and every event in this class
     * goes through this JSONObject one.
     */
    public static void track(String eventName, JSONObject jsonObject) {
        SensorsDataUtils.track(eventName, jsonObject);
    }

    public static void track(String eventName) {
        SensorsDataUtils.track(eventName);
    }



    /**
     *
     * 查看一条动态--<br><br>
     *
     * GroupContentSee--<br>
     * group_id	群id		Number--<br>
     * content_id	动态id-- String--<br>
     * content_source	内容来源-- String
     *--<br>
     *
     * */
    public static void groupContentSee(String groupId, String group_name, String content_id, String content_source) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("group_id", groupId);
            jsonObj.put("content_id", content_id);
            jsonObj.put("content_source", content_source);
            track("GroupContentSee",jsonObj);
            // Writes the exact JSON that was sent to the debug log, and only after track returns
            // without throwing.
            ToonLog.log_d("md","" + jsonObj.toString());

        } catch (Exception e) {
        }
    }



    /**
     * 查看动态
     * 群id
     * 群名称
     * 点击来源页面 接点的
     * @param group_id
     * @param group_name
     * @param content_id
     * @param content_tag
     * @param source_page
     */
    public static void GroupGroupContentSee(String group_id, String group_name,String content_id,  String content_tag,String source_page) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("group_id", group_id);
            obj.put("group_name", group_name);
            obj.put("content_id", content_id);
            obj.put("content_tag", content_tag);
            obj.put("source_page",source_page);
            // This event name differs from GroupContentSee, so this payload, with content_tag and
            // source_page, is counted as a separate event.
            BuriedPointUtil.track("GroupGroupContentSee",obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发生时机：群内被点击或者发帖时点击时
     * 群id
     * 群名称
     * 帖子名称
     * 帖子ID
     * 帖子分类
     * 点击来源页面 接点的
     * @param group_id
     * @param group_name
     * @param post_name
     * @param post_id
     * @param post_classify
     * @param source_page
     */
    public static void GroupClassify(String group_id, String group_name,
            String post_name, String post_id, String post_classify,String source_page) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("group_id", group_id);
            obj.put("group_name", group_name);
            obj.put("post_name", post_name);
            obj.put("post_id", post_id);
            obj.put("post_classify", post_classify);
            obj.put("source_page",source_page);
            BuriedPointUtil.track("GroupClassify",obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
