/*
 * Reports topline clicks to Sensors analytics. Each method fills a JSONObject with the clicked
 * item's fields and passes it with a fixed event name to SensorsDataUtils.track. A JSONException
 * is only printed, so it never reaches the caller, and that event is not sent.
 */
package com.syvero.topline.util;

import android.text.TextUtils;

import com.syvero.toon.third.sensors.utils.SensorsDataUtils;
import com.syvero.topline.bean.AppServiceBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条页神策数据统计
 */
public class StatisticsUtils {

    public static void StatisticsHeadLines(String banner_title, String banner_url) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("banner_title", banner_title);
            jsonObject.put("banner_url", banner_url);
            SensorsDataUtils.track("HeadBannerlines", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void StatisticsHeadService(AppServiceBean appServiceBean) {
        try {
            JSONObject jsonObject = new JSONObject();
            // service_id depends on the application type: type 1 sends the numeric appId turned
            // into a string, type 2 sends groupId, and any other type sends no service_id at all.
            switch (appServiceBean.getApplicationType()) {
                case 1:
                    jsonObject.put("service_id", appServiceBean.getAppId() + "");
                    break;
                case 2:
                    jsonObject.put("service_id", appServiceBean.getGroupId());
                    break;
            }
            jsonObject.put("service_name", appServiceBean.getAppTitle());
            jsonObject.put("service_url", appServiceBean.getAppUrl());
            SensorsDataUtils.track("HeadService", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void StatisticsHeadTopic(String topic_id, String topic_name, String topic_url) {// 点击头部话题
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("topic_id", topic_id);
            jsonObject.put("topic_name", topic_name);
            // The URL property is added only when non-empty, so an empty or null URL drops the key
            // rather than sending a blank value.
            if (!TextUtils.isEmpty(topic_url)) {
                jsonObject.put("topic_url", topic_url);
            }
            SensorsDataUtils.track("HeadTopic", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void StatisticsHeadTopicMore() {// 点击话题tips, 进入热门话题列表页
        // This event carries no properties and has no JSON step that could fail.
        SensorsDataUtils.track("HeadTopicMore");
    }

    public static void StatisticsHeadContent(String content_id, String content_name, String content_url) {// 点击内容列表
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content_id", content_id);
            jsonObject.put("content_name", content_name);
            if (!TextUtils.isEmpty(content_url)) {
                jsonObject.put("content_url", content_url);
            }
            SensorsDataUtils.track("Headcontent", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
