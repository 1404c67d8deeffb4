/*
 * Builds the map for posting a ShareObj to the Toon circle. The content goes into a plain
 * parameter map rather than a bean, and the route names the h5 share-to-trends page that takes a
 * Toon protocol link.
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.nativeapi.share.IShareSuper;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

import java.util.HashMap;
import java.util.Map;

/**
 * Toon同心圈
 */
public class ShareToonCircle implements IShareSuper {

    private ToongineActivity activity;
    private ShareObj shareObj;

    public ShareToonCircle(ToongineActivity activity, ShareObj shareObj) {
        this.activity = activity;
        this.shareObj = shareObj;
    }

    @Override
    public Map<String, Object> dealMap() {
        //dynamic
        Map<String, Object> mapDynamic = new HashMap<>();
        mapDynamic.put("shareChannel", "shareToonCircle");
        Map<String, Object> dynamicParams = new HashMap<>();
        dynamicParams.put("activity", activity);
        // Both linkUrl and toonProtocolUrl are passed through without the fallback that ShareToon
        // applies, so a null toonProtocolUrl is stored as a null value.
        dynamicParams.put("linkUrl", shareObj.getTargetUrl());
        dynamicParams.put("toonProtocolUrl", shareObj.getToonProtocolUrl());
        dynamicParams.put("iconUrl", shareObj.getIconUrl());
        // The title is sent as txtContent, and the description is not passed at all.
        dynamicParams.put("txtContent", shareObj.getTitle());
        dynamicParams.put("myFeedId", shareObj.getFeedId());
        // getAppId can overwrite the ShareObj's appId from attachData before the value is stored
        // here.
        dynamicParams.put("appId", shareObj.getAppId());
        mapDynamic.put("shareOperatorUrl", "toon://trendsProvider/openShareToTrendsActivity_h5_with_toon_protocol");
        mapDynamic.put("shareOperatorParams", dynamicParams);
        return mapDynamic;
    }

}
