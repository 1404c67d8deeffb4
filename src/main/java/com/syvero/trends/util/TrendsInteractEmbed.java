package com.syvero.trends.util;

import com.syvero.toon.common.utils.JsonConversionUtil;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendsInteractEmbed {

    public static final String EVENT_NAME_DYNAMIC_DETAIL = "MDynamicSee";
    public static final String EVENT_NAME_DYNAMIC_FAVOUR = "MDynamicLike";
    /**
     * Link clicks reuse the detail event name, so link opens and detail views are counted as the
     * same event.
     */
    public static final String EVENT_NAME_DYNAMIC_LINKDETAIL = "MDynamicSee";//动态中的链接点击事件，使用查看动态事件名称
    public static final String EVENT_NAME_DYNAMIC_COMMENT = "MDynamicComment";
    public static final String EVENT_NAME_DYNAMIC_ADD_HOVER_BUTTON = "MDynamicAddHoverButton";
    public static final String EVENT_NAME_DYNAMIC_ADD_WRITE = "MDynamicAddWrit";

    public static final String EVENT_NAME_THINGS_DETAIL = "IHomeSideThingListSee";
    public static final String EVENT_NAME_THINGS_FAVOUR = "IHomeSideThingLike";
    public static final String EVENT_NAME_THINGS_COMMENT = "IHomeSideThingComment";
    public static final String EVENT_NAME_THINGS_ADD = "IHomeSideThingAdd";

    public static final String EVENT_NAME_NEWS_DETAIL = "IInformationListSee";
    public static final String EVENT_NAME_NEWS_COMMENT = "IInformationComment";

    public static final String CONTENT_ANDROID_EXCEPTION = "ContentAndroidException";

    /**
     * A null map sends the event with no properties; a non-null map, even an empty one, sends its
     * entries as a JSON object.
     */
    public static void track(String eventName, HashMap<String, String> param) {
        if(param != null){
            try {
                // If a put throws JSONException the whole event is dropped, not sent without the
                // bad entry.
                JSONObject jsonObject = new JSONObject();
                for(Map.Entry<String, String> item : param.entrySet()){
                    // Null values are passed as given; none of the helpers here replace null ids
                    // or names except contentException.
                    jsonObject.put(item.getKey(), item.getValue());
                }

                com.syvero.toon.third.sensors.utils.SensorsDataUtils.track(eventName, jsonObject);
            } catch (JSONException e) {

            }
        }else{
            com.syvero.toon.third.sensors.utils.SensorsDataUtils.track(eventName);
        }
    }

    public static void newsDetail(String information_id, String information_title){
        HashMap<String, String> param = new HashMap<>();
        param.put("information_id",information_id);
        param.put("information_title",information_title);
        track(EVENT_NAME_NEWS_DETAIL, param);
    }

    public static void newsComment(String information_id, String information_title, String been_comment_id, String reviewer_feed_id, String reviewer_nick_name){
        HashMap<String, String> param = new HashMap<>();
        param.put("information_id",information_id);
        param.put("information_title",information_title);
        param.put("been_comment_id",been_comment_id);
        param.put("reviewer_feed_id",reviewer_feed_id);
        param.put("reviewer_nick_name",reviewer_nick_name);
        track(EVENT_NAME_NEWS_COMMENT, param);
    }

    public static void thingDetail(String side_thing_id, String side_author_feed_id, String side_author_nick_name){
        HashMap<String, String> param = new HashMap<>();
        param.put("side_thing_id",side_thing_id);
        param.put("side_author_feed_id",side_author_feed_id);
        param.put("side_author_nick_name",side_author_nick_name);
        track(EVENT_NAME_THINGS_DETAIL, param);
    }

    public static void thingComment(String side_thing_id, String side_author_feed_id, String side_author_nick_name,String been_comment_id,String reviewer_feed_id,String reviewer_nick_name){
        HashMap<String, String> param = new HashMap<>();
        param.put("side_thing_id",side_thing_id);
        param.put("side_author_feed_id",side_author_feed_id);
        param.put("side_author_nick_name",side_author_nick_name);
        param.put("been_comment_id",been_comment_id);
        param.put("reviewer_feed_id",reviewer_feed_id);
        param.put("reviewer_nick_name",reviewer_nick_name);
        track(EVENT_NAME_THINGS_COMMENT, param);
    }

    public static void thingFavour(String side_thing_id, String side_author_feed_id, String side_author_nick_name,boolean isFavour){
        HashMap<String, String> param = new HashMap<>();
        param.put("side_thing_id",side_thing_id);
        param.put("side_author_feed_id",side_author_feed_id);
        param.put("side_author_nick_name",side_author_nick_name);
        // The like_type value is the Chinese label itself, so reports match on that text rather
        // than on a boolean.
        param.put("like_type", isFavour ? "点赞" : "取消点赞");
        track(EVENT_NAME_THINGS_FAVOUR, param);
    }

    /**
     * Events without properties go through the null branch of track.
     */
    public static void addDynamic() {
        track(EVENT_NAME_DYNAMIC_ADD_HOVER_BUTTON, null);
    }

    public static void addDynamicWrite() {
        track(EVENT_NAME_DYNAMIC_ADD_WRITE, null);
    }

    public static void addThing() {
        track(EVENT_NAME_THINGS_ADD, null);
    }

    public static void dynamicDetail(String rss_id,String rss_type_id,String rss_type_name){
        HashMap<String, String> param = new HashMap<>();
        param.put("rss_id",rss_id);
        param.put("rss_type_id",rss_type_id);
        param.put("rss_type_name",rss_type_name);
        track(EVENT_NAME_DYNAMIC_DETAIL, param);
    }

    public static void dynamicFavour(String rss_id,String rss_type_id,String rss_type_name,boolean isFavour){
        HashMap<String, String> param = new HashMap<>();
        param.put("rss_id",rss_id);
        param.put("rss_type_id",rss_type_id);
        param.put("rss_type_name",rss_type_name);
        // Same labels as thingFavour, so likes on trends and side things share one like_type
        // vocabulary.
        param.put("like_type", isFavour ? "点赞" : "取消点赞");
        track(EVENT_NAME_DYNAMIC_FAVOUR, param);
    }

    public static void dynamicComment(String rss_id,String rss_type_id,String rss_type_name){
        HashMap<String, String> param = new HashMap<>();
        param.put("rss_id",rss_id);
        param.put("rss_type_id",rss_type_id);
        param.put("rss_type_name",rss_type_name);
        track(EVENT_NAME_DYNAMIC_COMMENT, param);
    }

    /**
     * Reports a content failure with feed, content and origin; null ids become empty strings so
     * the keys are always present.
     */
    public static void contentException(String feedId, String contentId, Class claz, String methodName, Throwable throwable) {
        HashMap<String, String> param = new HashMap<>();
        param.put("feed_id", feedId == null ? "" : feedId);
        // The key is spelled "contend_id"; reports built on this event read that exact key.
        param.put("contend_id", contentId == null ? "" : contentId);
        if (claz != null && methodName != null) {
            // from_way is added only when both class and method are known, e.g. "com.a.B_load".
            param.put("from_way", String.format("%s_%s", claz.getName(), methodName));
        }
        if (throwable != null) {
            StringWriter sw = null;
            PrintWriter pw = null;
            try {
                sw = new StringWriter();
                pw = new PrintWriter(sw, true);
                // The full stack trace goes into one property, so its length grows with the trace
                // depth.
                throwable.printStackTrace(pw);
                param.put("log", sw.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing a StringWriter does nothing to its buffer, so the text already copied
                // into param is kept.
                try {
                    if (sw != null) {
                        sw.close();
                    }
                    if (pw != null) {
                        pw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        track(CONTENT_ANDROID_EXCEPTION, param);
    }

    /**
     * Same event as the other overload but with different keys ("data", "exception"), so readers
     * must handle both shapes.
     */
    public static void contentException(Object object, Throwable throwable) {
        HashMap<String, String> param = new HashMap<>();
        // The object is serialized to JSON before the throwable, so its state is recorded even
        // with no exception.
        param.put("data", JsonConversionUtil.toJson(object));
        if (throwable != null) {
            StringWriter sw = null;
            PrintWriter pw = null;
            try {
                sw = new StringWriter();
                pw = new PrintWriter(sw, true);
                throwable.printStackTrace(pw);
                param.put("exception", sw.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (sw != null) {
                        sw.close();
                    }
                    if (pw != null) {
                        pw.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        track(CONTENT_ANDROID_EXCEPTION, param);
    }

}
