/*
 * Static helpers that reshape app lists for the frame screens. They filter by link type, split by
 * use scope into staff and organization lists, join plugin and app lists with an optional add
 * entry, and build a recommend URI from visit parameters. None of them keeps state; each returns a
 * newly built object.
 */
package com.syvero.toon.business.frame.utils;

import android.text.TextUtils;

import com.syvero.toon.business.frame.bean.WorkBenchStaffAppBean;
import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.common.utils.UriBuilder;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用工具类
 */
public class FrameUtils {

    public static List<TNPGetListRegisterAppOutput> filterDtata(List<TNPGetListRegisterAppOutput> list,
                                                                int type) {

        List<TNPGetListRegisterAppOutput> mList = new ArrayList<>();

        // A null or empty input gives an empty list, never null; matching items keep their input
        // order.
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i).getLinkType() == type)
                    mList.add(list.get(i));
            }
        }

        return mList;
    }

    public static WorkBenchStaffAppBean filterDataForPlugin(List<TNPGetListRegisterAppOutput> apps) {
        WorkBenchStaffAppBean bean = new WorkBenchStaffAppBean();
        List<TNPGetListRegisterAppOutput> orgList = new ArrayList<>();
        List<TNPGetListRegisterAppOutput> staffList = new ArrayList<>();
        // apps must not be null, since the loop walks it directly; use scope 0 goes to the staff
        // list and every other value goes to the organization list.
        for (TNPGetListRegisterAppOutput app : apps) {
            if (app.getUseScope() == 0) {
                staffList.add(app);
            } else {
                orgList.add(app);
            }
        }
        bean.setStaffAppPlugin(staffList);
        bean.setOrgForStaffAppPlugin(orgList);
        return bean;
    }

    public static List<?> listsToList(List plugins, List apps, String feedType) {
        List list = new ArrayList();
        if (plugins != null) {
            for (int i = 0; i < plugins.size(); i++) {
                list.add(plugins.get(i));
            }
        }
        if (apps != null) {
            for (int j = 0; j < apps.size(); j++) {
                list.add(apps.get(j));
            }
        }
        // Any feedType other than "2" or "3", null included, appends a placeholder entry carrying
        // only FrameConfig.APP_ADD_ID. For example, 2 plugins, 3 apps and feedType "1" give 6
        // items with the placeholder last.
        if (!TextUtils.equals(feedType, "2") && !TextUtils.equals(feedType, "3")) {
            TNPGetListRegisterAppOutput addIcon = new TNPGetListRegisterAppOutput();
            addIcon.setAppId(FrameConfig.APP_ADD_ID);
            list.add(addIcon);
        }
        return list;
    }


    /**
     * 装配appUri
     */
    public static String assembleAppRecommendURL(String baseUrl, String visitFeedId, String beVisitFeedId, long instanceId, int aspectType, String name) {

        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("visitFeedId", visitFeedId);
        data.put("beVisitFeedId", beVisitFeedId);
        data.put("instanceId", instanceId);

        data.put("appName", name);
        data.put("aspectType", aspectType);
        UriBuilder ub = new UriBuilder();
        String appScheme = "recommend";
        // Builds a URI with scheme recommend and a null second argument from the five entries in
        // data; instanceId and aspectType go in boxed as Long and Integer.
        String appUri = ub.build(appScheme, null, data);

        return appUri;
    }

}
