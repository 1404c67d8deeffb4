/*
 * Reports user actions on dynamics, side things and information items as analytics events through
 * SensorsDataUtils. Each public helper packs its arguments into a HashMap under fixed property
 * names. It then passes that map to track together with one of the event-name constants, and track
 * copies the map into a JSONObject before sending. addDynamic and addThing pass null, so their
 * events carry no properties. The helpers share no mutable state and may be called in any order.
 */
package com.syvero.forum.utils;

import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计名称 MDynamicSee
 * rss_id:动态id
 * rss_type_id:动态类型id
 * rss_type_name:动态类型名称
 *<p>
 * 统计名称 MDynamicComment
 * rss_id:动态id
 * rss_type_id:动态类型id
 * rss_type_name:动态类型名称
 * <p>
 * 统计名称 MDynamicAdd
 * <p>
 * 统计名称 MDynamicLike
 * rss_id:动态id
 * rss_type_id:动态类型id
 * rss_type_name: 动态类型名称
 * like_type点赞/取消点赞
 * <p>
 * 统计名称 IHomeSideThingListSee
 * side_thing_id:边栏事项id
 * side_author_feed_id:边栏事项发布者feedid
 * side_author_nick_name:边栏事项发布者昵称
 * <p>
 * 统计名称 IHomeSideThingComment
 * side_thing_id:边栏事项id
 * side_author_feed_id:边栏事项发布者feedid
 * side_author_nick_name:边栏事项发布者名称
 * been_comment_id:被评论id ,如为空则是评论本身
 * reviewer_feed_id:边栏事项发布者评论人feedid
 * reviewer_nick_name :边栏事项发布者评论人昵称
 * <p>
 * 统计名称 IHomeSideThingLike
 * side_thing_id:边栏事项id
 * side_author_feed_id:边栏事项发布者feedid
 * side_author_nick_name:边栏事项发布者名称
 * like_type :点赞/取消点赞
 * <p>
 * 统计名称 IHomeSideThingAdd
 * <p>
 * 统计名称 IInformationListSee
 * information_id:信息id
 * information_title:信息名称
 * <p>
 * 统计名称 IInformationComment
 * information_id:信息id
 * information_title:信息名称
 * been_comment_id:被评论id,如为空则是评论本身
 * reviewer_feed_id:评论人feedid
 * reviewer_nick_name:评论人昵称
 */

/**
 * 	动态:MDynamicAdd
 * 事项:IHomeSideThingAdd
 */
public class TrendsInteractEmbed {
    public static final String EVENT_NAME_DYNAMIC_DETAIL = "MDynamicSee";
    public static final String EVENT_NAME_DYNAMIC_COMMENT = "MDynamicComment";
    public static final String EVENT_NAME_DYNAMIC_ADD = "MDynamicAdd";
    public static final String EVENT_NAME_DYNAMIC_FAVOUR = "MDynamicLike";
    /**
     * Holds the same value as EVENT_NAME_DYNAMIC_DETAIL, so code using either constant sends one
     * event name.
     */
    public static final String EVENT_NAME_DYNAMIC_LINKDETAIL = "MDynamicSee";

    public static final String EVENT_NAME_THINGS_DETAIL = "IHomeSideThingListSee";
    public static final String EVENT_NAME_THINGS_COMMENT = "IHomeSideThingComment";
    public static final String EVENT_NAME_THINGS_FAVOUR = "IHomeSideThingLike";
    public static final String EVENT_NAME_THINGS_ADD = "IHomeSideThingAdd";

    public static final String EVENT_NAME_NEWS_DETAIL = "IInformationListSee";
    public static final String EVENT_NAME_NEWS_COMMENT = "IInformationComment";



    /**
     * Copies params into a JSONObject and sends it under eventName. With null params, the event is
     * sent without properties. If a put throws JSONException, nothing is sent and the exception is
     * dropped.
     */
    public static void track(String eventName, HashMap<String, String> params) {
        if (params != null) {
            JSONObject prop = null;
            try {
                prop = new JSONObject();
                for (Map.Entry<String, String> item : params.entrySet()) {
                    // In org.json, putting a null value removes the key. A null argument passed to
                    // a helper therefore leaves that property out of the event instead of sending
                    // it empty.
                    prop.put(item.getKey(), item.getValue());
                }
                SensorsDataUtils.track(eventName, prop);
            } catch (JSONException e) {
                // ignore
            }
        } else {
            SensorsDataUtils.track(eventName);
        }
    }


    /**
     * Sends the information-view event with the item's id and title as properties.
     */
    public static void newsDetail(String information_id, String information_title) {
        HashMap<String, String> param = new HashMap<>();
        param.put("information_id", information_id);
        param.put("information_title", information_title);
        track(EVENT_NAME_NEWS_DETAIL, param);
    }

    public static void newsComment(String information_id, String information_title, String been_comment_id, String reviewer_feed_id,
                                   String reviewer_nick_name) {
        HashMap<String, String> param = new HashMap<>();
        param.put("information_id", information_id);
        param.put("information_title", information_title);
        // An empty string is sent as it is, while null drops the key in track. The two cases
        // therefore reach the analytics side differently.
        param.put("been_comment_id", been_comment_id);
        param.put("reviewer_feed_id", reviewer_feed_id);
        param.put("reviewer_nick_name", reviewer_nick_name);
        track(EVENT_NAME_NEWS_COMMENT, param);
    }

    public static void thingDetail(String side_thing_id, String side_author_feed_id, String side_author_nick_name) {
        HashMap<String, String> param = new HashMap<>();
        param.put("side_thing_id", side_thing_id);
        param.put("side_author_feed_id", side_author_feed_id);
        param.put("side_author_nick_name", side_author_nick_name);
        track(EVENT_NAME_THINGS_DETAIL, param);
    }

    public static void thingComment(String side_thing_id, String side_author_feed_id, String side_author_nick_name, String been_comment_id, String reviewer_feed_id, String reviewer_nick_name) {
        HashMap<String, String> param = new HashMap<>();
        param.put("side_thing_id", side_thing_id);
        param.put("side_author_feed_id", side_author_feed_id);
        param.put("side_author_nick_name", side_author_nick_name);
        param.put("been_comment_id", been_comment_id);
        param.put("reviewer_feed_id", reviewer_feed_id);
        param.put("reviewer_nick_name", reviewer_nick_name);
        track(EVENT_NAME_THINGS_COMMENT, param);
    }

    /**
     * isFavour picks the like_type text: true sends the like wording, false the cancel-like
     * wording. dynamicFavour uses the same two strings.
     */
    public static void thingFavour(String side_thing_id, String side_author_feed_id, String side_author_nick_name, boolean isFavour) {
        HashMap<String, String> param = new HashMap<>();
        param.put("side_thing_id", side_thing_id);
        param.put("side_author_feed_id", side_author_feed_id);
        param.put("side_author_nick_name", side_author_nick_name);
        param.put("like_type", isFavour ? "点赞" : "取消点赞");
        track(EVENT_NAME_THINGS_FAVOUR, param);
    }

    /**
     * Passing null makes track call the property-less SensorsDataUtils.track overload.
     */
    public static void addDynamic() {
        track(EVENT_NAME_DYNAMIC_ADD, null);

    }

    public static void addThing() {
        track(EVENT_NAME_THINGS_ADD, null);

    }

    /**
     * Fills the same three rss properties as dynamicComment, but sends them under the detail event
     * name.
     */
    public static void dynamicDetail(String rss_id, String rss_type_id, String rss_type_name) {
        HashMap<String, String> param = new HashMap<>();
        param.put("rss_id", rss_id);
        param.put("rss_type_id", rss_type_id);
        param.put("rss_type_name", rss_type_name);
        track(EVENT_NAME_DYNAMIC_DETAIL, param);
    }

    /**
     * Like dynamicDetail, but adds like_type and uses the like event name.
     */
    public static void dynamicFavour(String rss_id, String rss_type_id, String rss_type_name, boolean isFavour) {

        HashMap<String, String> param = new HashMap<>();
        param.put("rss_id", rss_id);
        param.put("rss_type_id", rss_type_id);
        param.put("rss_type_name", rss_type_name);
        param.put("like_type", isFavour ? "点赞" : "取消点赞");
        track(EVENT_NAME_DYNAMIC_FAVOUR, param);
    }

    public static void dynamicComment(String rss_id, String rss_type_id, String rss_type_name) {
        HashMap<String, String> param = new HashMap<>();
        param.put("rss_id", rss_id);
        param.put("rss_type_id", rss_type_id);
        param.put("rss_type_name", rss_type_name);
        track(EVENT_NAME_DYNAMIC_COMMENT, param);
    }



}
