/*
 * Reports forum user actions to the Sensors analytics SDK. Each public event method packs its
 * arguments into a JSONObject under fixed snake_case keys and sends it with a fixed event name
 * through track. Some methods also write a debug line through log before building the event.
 * Exceptions raised while building or sending are caught so that analytics never breaks the
 * calling flow. Most handlers discard them, and the last two print the stack trace.
 */
package com.syvero.forum.utils;

import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solvotec.logger.log.ToonLog;

import org.json.JSONObject;

public class BuriedPointUtil {

    /**
     * 帖子查看
     * @param groupId
     * @param groupName  群名称
     * @param contentId  帖子ID
     * @param contentSource   访问来源
     */
    public static void groupContentSee(String groupId, String groupName, String contentId, String contentSource) {
        // Any exception, including one from the tracking SDK, is swallowed here. With the Android
        // JSONObject, a null argument removes its key rather than storing null.
        try {
            JSONObject properties = new JSONObject();
            properties.put("group_id", groupId);
            properties.put("group_name", groupName);
            properties.put("content_id", contentId);
            properties.put("content_source", contentSource);
            track("GroupContentSee", properties);
        } catch (Exception e) {
        }
    }

    /**
     * 进入群聊页
     * @param groupId
     * @param groupName  群名称
     * @param sourcePage  访问来源
     */
    public static void groupSee(String groupId, String groupName, String sourcePage) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("group_id", groupId);
            properties.put("group_name", groupName);
            properties.put("content_id", sourcePage);
            track("GroupSee", properties);
        } catch (Exception e) {
        }
    }

    /**
     * 从群聊界面点击应用打开的 H5 页面
     * @param appId
     * @param appName
     * @param appUrl
     */
    public static void groupOpenAppSee(String appId, String appName, String appUrl) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("app_id", appId);
            properties.put("app_name", appName);
            properties.put("app_url", appUrl);
            track("GroupOpenAppSee", properties);
        } catch (Exception e) {
        }
    }

    /**
     * 点击群聊通过私人名片进入
     * @param groupId
     * @param groupName
     */
    public static void groupGroupChat(String groupId, String groupName) {
        // Only the group fields are sent; this event carries no content id.
        try {
            JSONObject properties = new JSONObject();
            properties.put("group_id", groupId);
            properties.put("group_name", groupName);
            track("GroupGroupChat", properties);
        } catch (Exception e) {
        }
    }

    /**
     * 发帖
     * @param groupId
     * @param groupName
     * @param contentType
     */
    public static void groupContentAdd(String groupId, String groupName, String contentType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("group_id", groupId);
            properties.put("group_name", groupName);
            properties.put("content_type", contentType);
            track("GroupContentAdd", properties);
        } catch (Exception e) {
        }
    }

    /**
     * 点赞
     * @param groupId
     * @param groupName
     * @param contentId
     * @param likeType
     */
    public static void groupLike(String groupId, String groupName, String contentId, String likeType) {
        // The debug line is written before the try block, so it appears even if sending the event
        // fails.
        log("groupLike", groupId, groupName, contentId, likeType);
        try {
            JSONObject properties = new JSONObject();
            properties.put("group_id", groupId);
            properties.put("group_name", groupName);
            properties.put("content_id", contentId);
            properties.put("like_type", likeType);
            track("GroupLike", properties);
        } catch (Exception e) {
        }
    }

    /**
     * 评论
     * @param groupId
     * @param groupName
     * @param contentId
     */
    public static void groupComment(String groupId, String groupName, String contentId) {
        log("groupComment", groupId, groupName, contentId);
        try {
            JSONObject properties = new JSONObject();
            properties.put("group_id", groupId);
            properties.put("group_name", groupName);
            properties.put("content_id", contentId);
            track("GroupComment", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Single point where events built above leave this class, passed on unchanged.
     */
    public static void track(String eventName, JSONObject properties){
        SensorsDataUtils.track(eventName,properties);
    }

    /**
     * Sends an event with no properties attached.
     */
    public static void track(String eventName){
        SensorsDataUtils.track(eventName);
    }


    /**
     * 回复查看
     * @param groupId
     * @param groupName
     * @param contentId
     * @param rContentId  回复ID
     */
    public static void groupRContentSee(String groupId, String groupName, String contentId, String rContentId) {
        log("groupRContentSee", groupId, groupName, contentId, rContentId);
        try {
            JSONObject properties = new JSONObject();
            properties.put("group_id", groupId);
            properties.put("group_name", groupName);
            properties.put("content_id", contentId);
            properties.put("r_content_id", rContentId);
            track("GroupRContentSee", properties);
        } catch (Exception e) {
        }
    }

    /**
     * 收藏
     * @param groupId
     * @param groupName
     * @param contentId  帖子ID
     */
    public static void groupContentCollection(String groupId, String groupName, String contentId) {
        log("groupContentCollection", groupId, groupName, contentId);
        try {
            JSONObject properties = new JSONObject();
            properties.put("group_id", groupId);
            properties.put("group_name", groupName);
            properties.put("content_id", contentId);
            track("GroupContentCollection", properties);
        } catch (Exception e) {
        }
    }

    /**
     * 帖子举报
     * @param groupId
     * @param groupName
     * @param contentId  帖子ID
     */
    public static void groupContentReport(String groupId, String groupName, String contentId) {
        log("groupContentReport", groupId, groupName, contentId);
        try {
            JSONObject properties = new JSONObject();
            properties.put("group_id", groupId);
            properties.put("group_name", groupName);
            properties.put("content_id", contentId);
            track("GroupContentReport", properties);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a line made of the name, a colon, and each parameter after a space, and logs it at
     * debug level under the tag BuriedPointUtil. Example: log("groupLike", "g1", "n", "c", "1")
     * writes "groupLike: g1 n c 1", and a null parameter appears as the text null.
     */
    private static void log(String fName, String... params){
        BuriedPointUtil b = new BuriedPointUtil();
        b.getClass().getMethods();
        StringBuffer sb = new StringBuffer();
        sb.append(fName + ":");
        for(String str : params){
            sb.append(" ").append(str);
        }
        ToonLog.log_d("BuriedPointUtil", sb.toString());
    }

    /**
     * 群管理笔记
     * @param groupId
     * @param groupName  群名称
     */
    public static void groupManageNote(String groupId, String groupName) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("group_id", groupId);
            properties.put("group_name", groupName);

            track("GroupManageNote", properties);
        } catch (Exception e) {
            // Unlike the earlier methods, a failure here is printed rather than silently dropped.
            e.printStackTrace();
        }
    }

    /**
     * 群分类
     * @param groupId   群id
     * @param groupName 群名称
     * @param postName 分类名称
     * @param postId 分类码
     * @param postClassify 是否按分类筛选: 1、系统内置分类，2、自定义分类 3、未选择分类
     * @param sourcePage 来源页面
     */
    public static void groupClassify(String groupId, String groupName, String postName, String postId,
                                     String postClassify, String sourcePage) {
        // Arguments are sent as given, with no check of postClassify against its three documented
        // codes.
        try {
            JSONObject properties = new JSONObject();
            properties.put("group_id", groupId);
            properties.put("group_name", groupName);
            properties.put("post_name", postName);
            properties.put("post_id", postId);
            properties.put("post_classify",postClassify);
            properties.put("source_page", sourcePage);
            track("GroupClassify", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
