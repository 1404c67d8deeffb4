/*
 * Sends homepage analytics events through SensorsDataUtils, with one method per event name. Only
 * the first-service click carries properties.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.text.TextUtils;

import com.syvero.toon.third.sensors.utils.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点
 */
public class HSensorsUtils {

    /**
     * 点击首页第一个服务
     */
    public static void sendFirstServiceSensorsData(Long id, String title, String url) {
        try {
            JSONObject pr = new JSONObject();
            // Null or empty values are sent as empty strings, so the event always has all three
            // properties. A JSONException is printed and the event is dropped.
            pr.put("service_id", id == null ? "" : id + "");
            pr.put("service_name", TextUtils.isEmpty(title) ? "" : title);
            pr.put("service_url", TextUtils.isEmpty(url) ? "" : url);
            SensorsDataUtils.track("HFirstService", pr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击更多
     */
    public static void sendServiceMoreSensorsData() {
        SensorsDataUtils.track("HServiceMore");
    }

    /**
     * 首页进入
     */
    public static void sendHomepageSensorsData() {
        SensorsDataUtils.track("HomePage");
    }

    /**
     * 实人认证引流
     */
    public static void sendAutemticationSensorsData() {
        SensorsDataUtils.track("HRealAuthentication");
    }

    /**
     * 个人名片更多
     */
    public static void sendMyCardMoreSensorsData() {
        SensorsDataUtils.track("HMyCardMore");
    }

    /**
     * 点击城市精彩
     */
    public static void sendMyCardCityScoreSensorsData() {
        SensorsDataUtils.track("HMyCardCityScore");
    }
}
