/*
 * Resolves the event manifest address from up to three sources in turn, so the returned value is
 * never null or empty.
 */
package com.syvero.toon.business.frame.utils;

import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.toon.business.frame.config.WorkBenchSettingConfig;
import com.syvero.toon.router.ConfigCenterModuleRouterFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomerUtils {

    public String getEventUrl() {
        String activitiesUrl = null;
        List<String> list=new ArrayList<>();
        list.add("activities.toon.mobi");
        Map<String,String> mApis= new ConfigCenterModuleRouterFrame().getControlConfigValue(list);
        // The configuration-center value wins; if the map is present but that value is null or
        // empty, the event_url or event_url_p100 setting is read instead, chosen by whether
        // CHANNEL_DOMAIN is empty.
        if (mApis != null && !mApis.isEmpty()) {
            activitiesUrl = mApis.get("activities.toon.mobi");
            if(TextUtils.isEmpty(activitiesUrl)){
                if (TextUtils.equals(WorkBenchSettingConfig.CHANNEL_DOMAIN, "")) {
                    activitiesUrl = ToonConfigs.getInstance().getString("event_url", "https://activities.example/manifest.json?toongine=101");
                } else {
                    activitiesUrl = ToonConfigs.getInstance().getString("event_url_p100", "http://p100activities.example/manifest.json?toongine=101");
                }
            }
        }
        // Reached with an empty value when the map is null or empty, or when the settings lookup
        // itself gave an empty result; the same CHANNEL_DOMAIN test then picks one of two built-in
        // defaults.
        if(TextUtils.isEmpty(activitiesUrl)) {
            if (TextUtils.equals(WorkBenchSettingConfig.CHANNEL_DOMAIN, "")) {
                activitiesUrl = "https://activities.example/manifest.json?toongine=101";
            } else {
                activitiesUrl = "http://p100activities.example/manifest.json?toongine=101";
            }
        }

        return activitiesUrl;
    }
}
