/*
 * Builds analytics events for search and sends them through SensorsDataUtils.
 * baseSensorsDataBuried looks up the scene's SearchModel to choose an event name and source page.
 * It then builds a JSON payload from the trigger type with the createBuriedData overloads and
 * sends it with sensorsDataTrack, which also writes a debug log. The public sensorsDataBuried,
 * sensorsDataBuriedV4 and resultItemBuried methods only fix some arguments of
 * baseSensorsDataBuried to null or 0 and pass the rest through.
 */
package com.syvero.search.util;

import android.text.TextUtils;

import com.syvero.search.provider.SearchProvider;
import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.solvotec.logger.log.ToonLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BuriedPointUtil {

    /**
     * 根据搜索入口获取功能点埋点 id
     *
     * @param scene 搜索入口
     */
    private static String getFunctionId(String scene) {
        // Maps the scene's search model to a function id; a model with no case here returns the
        // empty string.
        String functionId = "";
        SearchProvider.SearchModel searchModel = SearchProvider.SearchModel.getSearchModel(scene);
        switch (searchModel) {
            case TRENDS:
                functionId = "DTSS0002";
                break;
            case DISCOVERY:
                functionId = "FXSS0004";
                break;
            case NOTICE:
                functionId = "TZSS0001";
                break;
            case HOMEPAGE:
                functionId = "ZYSS0003";
                break;
        }
        return functionId;
    }

    private static void sensorsDataTrack(String eventName, JSONObject params) {
        SensorsDataUtils.track(eventName, params);
        // The debug log repeats the same event name and payload, so what was tracked can be
        // checked in the log.
        ToonLog.log_d("sensorsDataTrack", "[eventName]: " + eventName + " [params]:" + params);
    }

    /**
     * 用于搜索的埋点
     *
     * @param triggerType        搜索触发类型
     * @param search_keyword     搜索关键字
     * @param source_page        页面名
     * @param result_type        结果类型
     * @param click_type         搜索方式
     * @param content_order      搜素点击位置
     * @param content_id         搜索结果 id
     */
    private static JSONObject createBuriedData(String triggerType, String search_keyword, String source_page, String content_id, String result_type, String content_order, String click_type, String content) {
        // The trigger type chooses which keys are written, and null string values are written as
        // "". content_order is put exactly as given, so a null value adds no key. An unknown
        // trigger type returns an empty object.
        JSONObject object = new JSONObject();
        try {
            if (TextUtils.equals("ClickSearch", triggerType)) {
                object.put("search_keyword", search_keyword == null ? "" : search_keyword);
                object.put("source_page", source_page == null ? "" : source_page);
                object.put("search_type", click_type == null ? "" : click_type);
                object.put("result_type", result_type == null ? "" : result_type);
            } else if (TextUtils.equals("SearchRListClick", triggerType)) {
                object.put("content_id", content_id == null ? "" : content_id);
                object.put("result_type", result_type == null ? "" : result_type);
                object.put("content_order", content_order);
                object.put("search_keyword", search_keyword == null ? "" : search_keyword);
            } else if (TextUtils.equals("SearchRClick", triggerType)) {
                // The click_type value is stored under different keys by trigger: search_type for
                // ClickSearch and SearchPagination, click_type here, and type for
                // HotSearchRecommendedClick.
                object.put("click_type", click_type == null ? "" : click_type);
            }else if(TextUtils.equals("SearchBoxClick", triggerType)){
                object.put("source_page", source_page == null ? "" : source_page);
            }else if(TextUtils.equals("SearchPagination", triggerType)){
                object.put("source_page", source_page == null ? "" : source_page);
                object.put("search_type", click_type == null ? "" : click_type);
            }else if(TextUtils.equals("HotSearchRecommendedClick", triggerType)){
                object.put("type", click_type == null ? "" : click_type);
                object.put("source_page", source_page == null?"":source_page);
                object.put("content", content == null?"":content);
            }

        } catch (JSONException e) {
            // When put fails, the keys written before the failure stay, and the partly filled
            // object is still returned.
            e.printStackTrace();
        }
        return object;
    }

    private static JSONObject createBuriedData(String triggerType, String search_keyword, String source_page, String content_id, String result_type, String content_order, String click_type) {
        // Seven-argument form for triggers that have no content field; content is passed as null.
        return createBuriedData(triggerType, search_keyword, source_page, content_id, result_type, content_order, click_type,null);
    }
    /**
     * 用于 搜索入口点击 的埋点
     *
     * @param search_type   搜索类型
     * @param search_word   搜素词
     */
    private static JSONObject createBuriedData(String search_type, String search_word) {
        // Always writes exactly two keys, search_type and search_word, with null values written as
        // "".
        JSONObject object = new JSONObject();
        try {
            object.put("search_type", search_type == null ? "" : search_type);
            object.put("search_word", search_word == null ? "" : search_word);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    public static void sensorsDataBuried(String scene, String search_type, String search_word, String searchTypeInChinese,
                                         String result_type, String triggerType) {
        // Fixes content_id and content to null and content_order to 0; triggerType comes after
        // searchTypeInChinese in the base call.
        baseSensorsDataBuried(scene, search_type, search_word, searchTypeInChinese, triggerType, null,result_type,0,null);

    }
    public static void sensorsDataBuriedV4(String scene,String searchTypeInChinese
            , String content,String triggerType) {
        // Sends only the scene, the type name, the trigger and content, which suits the
        // HotSearchRecommendedClick branch.
        baseSensorsDataBuried(scene, null, null, searchTypeInChinese, triggerType, null,null,0,content);

    }


    public static void resultItemBuried(String scene,String triggerType ,String searchKeyword,String contentId,String resultType,int num){
        // num becomes content_order, which the SearchRListClick branch turns into a string, for
        // example 3 becomes "3".
        baseSensorsDataBuried(scene,null,searchKeyword,null,triggerType,contentId,resultType,num,null);
    }

    public static void baseSensorsDataBuried(String scene, String search_type,String search_word
            ,String searchTypeInChinese, String triggerType,String content_id,String result_type,int content_order,String content) {

        // Both values stay "" when the scene matches no case, and source_page is then written as
        // "" in the payload.
        String eventName = "";
        String source_page = "";
        SearchProvider.SearchModel searchModel = SearchProvider.SearchModel.getSearchModel(scene);
        // getSearchModel may return null for an unknown scene; the guard skips the switch and
        // keeps the empty defaults.
        if(searchModel != null){
            switch (searchModel) {
                case TRENDS:
                    eventName = "MDynamicSearch";
                    source_page = "动态";
                    break;
                case DISCOVERY:
                    eventName = "Fsearch";
                    source_page = "发现";
                    break;
                case NOTICE:
                    eventName = "MMessageSearch";
                    source_page = "通知";
                    break;
                case HOMEPAGE:
                    eventName = "SceneSearch";
                    source_page = "主页";
                    break;
                case BBS:
                    eventName = "GroupSearch";
                    source_page = "小组";
                    break;
                case BOOK:
                    eventName = "book";
                    source_page = "通讯录";
                    break;
                // These scene values name trigger events: they set only the event name and leave
                // source_page empty.
                case ClickSearch:
                    eventName = "ClickSearch";
                    break;
                case SearchRListClick:
                    eventName = "SearchRListClick";
                    break;
                case SearchRClick:
                    eventName = "SearchRClick";
                    break;
            }
        }

        JSONObject object = null;
        // This two-key payload is kept only when no triggerType branch below matches; any matching
        // branch replaces it.
        if (!TextUtils.isEmpty(searchTypeInChinese)) {//如果类型正常，则为搜索埋点;包含全文搜索
            //如果搜索点击的是“全部结果”，则 triggerType 为"ClickSearch"
            object = createBuriedData(searchTypeInChinese, search_word);
        }

        if(TextUtils.equals(triggerType, "ClickSearch")) {//全文搜索点击的埋点
            eventName =  "ClickSearch";
            // Here eventName is passed as the trigger type, so the ClickSearch fields are built.
            // searchTypeInChinese becomes search_type, and the "0" order is not written by that
            // branch.
            object = createBuriedData(eventName, search_word, source_page, null,  result_type,"0", searchTypeInChinese);

        }else if(TextUtils.equals(triggerType,"SearchRListClick")){//搜索结果点击的埋点
                // eventName, not triggerType, is passed as the trigger, so the content fields are
                // written only when the scene also mapped to "SearchRListClick". A TRENDS scene
                // passes "MDynamicSearch", which matches no branch and gives an empty object.
                object = createBuriedData(eventName, search_word,  null,  content_id,result_type,""+content_order, searchTypeInChinese);


        }else if(TextUtils.equals(triggerType,"SearchRClick")){//找不到结果时候更多点击的埋点
                // Same pattern: only a scene that mapped eventName to "SearchRClick" gets the
                // click_type key; other scenes send an empty object.
                object = createBuriedData(eventName, null, null, null, null, "0", searchTypeInChinese);

        }else if(TextUtils.equals(triggerType, "SearchBoxClick")){
            eventName = "SearchBoxClick";
            // Only source_page, taken from the scene, is recorded; a scene with no source page
            // sends "".
            object = createBuriedData(eventName, null, source_page, null, null, null, null);
        }else if(TextUtils.equals(triggerType,"SearchPagination")){
            eventName = "SearchPagination";
            object = createBuriedData(eventName,null,source_page,null,null,null,searchTypeInChinese);

        }else if(TextUtils.equals(triggerType,"HotSearchRecommendedClick")){
            eventName = "HotSearchRecommendedClick";
            object = createBuriedData(eventName,null,source_page,null,null,null,searchTypeInChinese,content);
        }
        // object stays null when searchTypeInChinese is empty and no triggerType matches, and
        // the event is then tracked and logged without a payload.
        sensorsDataTrack(eventName, object);
    }
}
