/*
 * Builds analytics payloads for topic actions and sends them through SensorsDataUtils.track. Each
 * public method puts its arguments into a new JSONObject under fixed keys and passes it, with a
 * fixed event name, to the private track helper. JSONException in the public methods and any
 * exception in track are caught and printed rather than passed on to callers.
 */
package com.syvero.interact.util;

import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BuriedPointUtil {

    /**
     * 调用神策
     * @param eventName
     * @param properties
     */
    private static void track(String eventName, JSONObject properties) {
        // Catching Exception keeps a failure in the analytics call from propagating into the
        // calling UI code.
        try {
            SensorsDataUtils.track(eventName, properties);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 话题-打开详情
     * @param topic_id 话题ID
     * @param topic_title 话题名称
     */
    public static void topic_OpenDetail(String topic_id , String topic_title){
        try {
            JSONObject properties = new JSONObject();
            // With org.json, putting a null value removes the key, so a null id or title is simply
            // left out of the event.
            properties.put("topic_id" , topic_id);
            properties.put("topic_title" , topic_title);
            track("IHomeTopicListSee" , properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 话题-新增问题
     * @param topic_id 话题ID
     * @param topic_title 话题名称
     */
    public static void topic_AddQuestion(String topic_id , String topic_title){
        try {
            JSONObject properties = new JSONObject();
            properties.put("topic_id" , topic_id);
            properties.put("topic_title" , topic_title);
            track("IHomeTopicProblemAdd" , properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 话题-评论话题
     * @param topic_id 话题ID
     * @param topic_title 话题名称
     * @param question_id 问题id
     * @param questioner_feed_id 提问人名片ID
     * @param questioner_nick_name 提问人名称昵称
     * @param been_comment_id 被评论人名片ID
     * @param reviewer_feed_id 点评人名片ID
     * @param reviewer_nick_name 点评人名片昵称
     */
    public static void topic_AddComment(String topic_id , String topic_title , String question_id ,String questioner_feed_id
    ,String questioner_nick_name , String been_comment_id , String reviewer_feed_id , String reviewer_nick_name){
        // Sends the topic and question identity plus both the questioner's and the reviewer's card
        // ids and nicknames. Each is stored under a key that matches its parameter name.
        try {
            JSONObject properties = new JSONObject();
            properties.put("topic_id" , topic_id);
            properties.put("topic_title" , topic_title);
            properties.put("question_id" , question_id);
            properties.put("questioner_feed_id" , questioner_feed_id);
            properties.put("questioner_nick_name" , questioner_nick_name);
            properties.put("been_comment_id" , been_comment_id);
            properties.put("reviewer_feed_id" , reviewer_feed_id);
            properties.put("reviewer_nick_name" , reviewer_nick_name);
            track("IHomeTopicComment" , properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 话题-点击点赞/取消点赞
     * @param topic_id 话题id
     * @param topic_title 话题名称
     * @param question_id 问题id
     * @param questioner_feed_id 提问人名片id
     * @param questioner_nick_name 提问人名片名称昵称
     * @param status 点赞状态 0：未点赞点击为点赞，其他为取消点赞
     */
    public static void topic_DoLike(String topic_id , String topic_title , String question_id , String questioner_feed_id
    ,String questioner_nick_name , int status){
        // Only status 0 is reported as "点赞" (like). Any other value, for example 1 or -1, is
        // reported as "取消点赞" (cancel like).
        String like_type = "点赞";
        if (status != 0) {
            like_type = "取消点赞";
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("topic_id" , topic_id);
            properties.put("topic_title" , topic_title);
            properties.put("question_id" , question_id);
            properties.put("questioner_feed_id" , questioner_feed_id);
            properties.put("questioner_nick_name" , questioner_nick_name);
            properties.put("like_type" , like_type);
            track("IHomeTopicLike" , properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
