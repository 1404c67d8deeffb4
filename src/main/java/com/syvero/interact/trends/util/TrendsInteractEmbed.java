/*
 * Sends analytics events through SensorsDataUtils for the news, dynamic and side-thing screens.
 * Each public helper builds a fresh HashMap of string properties under fixed keys and passes it to
 * track with one of the event-name constants. track turns the map into a JSONObject before
 * sending. The two add helpers pass null instead, so their events go out with no properties.
 * Nothing is kept between calls, so the helpers can be called in any order and from any screen.
 */
package com.syvero.interact.trends.util;

import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区域通暨神策埋点
 */
@SuppressWarnings("unused")
public class TrendsInteractEmbed {


    //资讯模块
    public static final String EVENT_NAME_NEWS_DETAIL = "IInformationListSee";
    /**
     * Event names are passed to SensorsDataUtils exactly as written, so changing a constant's
     * value changes the event that gets recorded.
     */
    public static final String EVENT_NAME_NEWS_COMMENT = "IInformationComment";
    //动态模块
    public static final String EVENT_NAME_DYNAMIC_DETAIL = "MDynamicSee";
    public static final String EVENT_NAME_DYNAMIC_FAVOUR = "MDynamicLike";
    public static final String EVENT_NAME_DYNAMIC_COMMENT = "MDynamicComment";
    /**
     * Holds the same value as EVENT_NAME_DYNAMIC_DETAIL, so an event sent under either constant is
     * recorded as the same event.
     */
    public static final String EVENT_NAME_DYNAMIC_LINKDETAIL = "MDynamicSee";
    //新增动态
    public static final String EVENT_NAME_DYNAMIC_ADD = "MDynamicAdd";
    //新增xx-隔墙有耳
    public static final String EVENT_NAME_THINGS_ADD = "IHomeSideThingAdd";
    //隔墙有耳模块
    public static final String EVENT_NAME_THINGS_DETAIL = "IHomeSideThingListSee";
    public static final String EVENT_NAME_THINGS_FAVOUR = "IHomeSideThingLike";
    public static final String EVENT_NAME_THINGS_COMMENT = "IHomeSideThingComment";

    /**
     * A null map sends the bare event through the one-argument overload. Otherwise every entry is
     * copied into a JSONObject, and a null value leaves its key out because JSONObject.put removes
     * the name. If any put throws JSONException, the catch ends the call and the event is not
     * sent. An empty map still takes the first branch and sends an empty property object.
     */
    public static void track(String eventName, HashMap<String, String> params) {
        if (params != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, String> item : params.entrySet()) {
                    jsonObject.put(item.getKey(), item.getValue());
                }
                SensorsDataUtils.track(eventName, jsonObject);
            } catch (JSONException e) {
            }
        } else {
            SensorsDataUtils.track(eventName);
        }
    }

    /**
     * 资讯详情查看
     */
    public static void newsDetail(String information_id, String information_title) {
        // Every property is put even when its argument is null; track decides how such values
        // reach the JSON.
        HashMap<String, String> param = new HashMap<>();
        param.put("information_id", information_id);
        param.put("information_title", information_title);
        track(EVENT_NAME_NEWS_DETAIL, param);
    }
    /**
     * 资讯详情页评论
     * @param information_id
     * @param information_title
     * @param been_comment_id
     * @param reviewer_feed_id
     * @param reviewer_nick_name
     */
    public static void newsComment(String information_id, String information_title, String been_comment_id, String reviewer_feed_id, String reviewer_nick_name) {
        // The comment-side keys been_comment_id, reviewer_feed_id and reviewer_nick_name match
        // those in thingComment, so both comment events carry the same properties for the
        // commenter.
        HashMap<String, String> param = new HashMap<>();
        param.put("information_id", information_id);
        param.put("information_title", information_title);
        param.put("been_comment_id", been_comment_id);
        param.put("reviewer_feed_id", reviewer_feed_id);
        param.put("reviewer_nick_name", reviewer_nick_name);
        track(EVENT_NAME_NEWS_COMMENT, param);
    }

    /**
     * 隔墙有耳-内容详情查看
     *
     * @param side_thing_id
     * @param side_author_feed_id
     * @param side_author_nick_name
     */
    public static void thingDetail(String side_thing_id, String side_author_feed_id, String side_author_nick_name) {
        HashMap<String, String> param = new HashMap<>();
        param.put("side_thing_id", side_thing_id);
        param.put("side_author_feed_id", side_author_feed_id);
        param.put("side_author_nick_name", side_author_nick_name);
        track(EVENT_NAME_THINGS_DETAIL, param);
    }

    /**
     * 隔墙有耳-内容详情页评论
     */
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
     * 隔墙有耳-内容点赞
     */
    public static void thingFavour(String side_thing_id, String side_author_feed_id, String side_author_nick_name, boolean isFavour) {
        HashMap<String, String> param = new HashMap<>();
        param.put("side_thing_id", side_thing_id);
        param.put("side_author_feed_id", side_author_feed_id);
        param.put("side_author_nick_name", side_author_nick_name);
        // like_type is a Chinese text label (like or cancel like) chosen by isFavour, not a
        // boolean, so reports see one of two fixed strings.
        param.put("like_type", isFavour ? "点赞" : "取消点赞");
        track(EVENT_NAME_THINGS_FAVOUR, param);
    }

    /**
     * 新增动态-点击发布
     */
    public static void addDynamic() {
        // Passing null rather than an empty map selects the property-less SensorsDataUtils.track
        // overload.
        track(EVENT_NAME_DYNAMIC_ADD, null);
    }

    /**
     * 新增隔墙有耳-内容发布
     */
    public static void addThing() {
        track(EVENT_NAME_THINGS_ADD, null);
    }

    /**
     * 动态-查看详情
     */
    public static void dynamicDetail(String rss_id, String rss_type_id, String rss_type_name) {
        // The dynamic helpers share the rss_id, rss_type_id and rss_type_name trio; dynamicFavour
        // adds only like_type on top of it.
        HashMap<String, String> param = new HashMap<>();
        param.put("rss_id", rss_id);
        param.put("rss_type_id", rss_type_id);
        param.put("rss_type_name", rss_type_name);
        track(EVENT_NAME_DYNAMIC_DETAIL, param);
    }

    /**
     * 动态-点赞
     */
    public static void dynamicFavour(String rss_id, String rss_type_id, String rss_type_name, boolean isFavour) {
        HashMap<String, String> param = new HashMap<>();
        param.put("rss_id", rss_id);
        param.put("rss_type_id", rss_type_id);
        param.put("rss_type_name", rss_type_name);
        param.put("like_type", isFavour ? "点赞" : "取消点赞");
        track(EVENT_NAME_DYNAMIC_FAVOUR, param);
    }

    /**
     * 动态-评论
     */
    public static void dynamicComment(String rss_id, String rss_type_id, String rss_type_name) {
        HashMap<String, String> param = new HashMap<>();
        param.put("rss_id", rss_id);
        param.put("rss_type_id", rss_type_id);
        param.put("rss_type_name", rss_type_name);
        track(EVENT_NAME_DYNAMIC_COMMENT, param);
    }
}
