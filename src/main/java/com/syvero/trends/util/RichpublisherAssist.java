package com.syvero.trends.util;

import android.app.Activity;

import com.syvero.trends.mutual.TrendsAssist;

import java.util.HashMap;

public class RichpublisherAssist {
    //发布冒泡
    public static void openTrendsPublisher(final Activity activity, final String feedId) {
       TrendsAssist.openRichNormal(activity,feedId,null,0);
    }
    //发布同事圈
    public static void openColleaguesPublisher(Activity activity, String feedId) {
        TrendsAssist.openRichNormal(activity,feedId,null,2);
    }

    //发布话题
    public static void openTrendsSubscribePublisher(Activity activity, String feedId, String subId) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("topicId", subId);
        TrendsAssist.openRichNormal(activity,feedId,params,3);
    }
}
