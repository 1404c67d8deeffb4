/*
 * Builds the parameter map for the collect entry from the current web page rather than from a
 * ShareObj, so the title and URL are read from the activity's web view at the moment dealMap is
 * called.
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.nativeapi.router.config.DomainUrlConfig;
import com.syvero.toongine.nativeapi.share.IShareSuper;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏
 */
public class ShareCollect implements IShareSuper {

    /**
     * Fallback image link, passed to DomainUrlConfig.getUrl together with the key
     * share_default_link_img.
     */
    private static final String FAULT_URL = "http://static.cdn.example/f/default_link_img.png";
    private ToongineActivity activity;

    public ShareCollect(ToongineActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public Map<String, Object> dealMap() {
        //collect

        Map<String, Object> mapCollection = new HashMap<>();
        mapCollection.put("shareChannel", "shareCollect");
        mapCollection.put("uiPositionType", 1);
        mapCollection.put("shareContentTitle", activity.getToongineView().getAeWebView().getTitle());
        // The page URL fills both the description and the content URL. uiPositionType 1 is set
        // here, as in the copy and refresh entries, and unlike the third-party channels.
        mapCollection.put("shareContentDescribe", activity.getToongineView().getAeWebView().getUrl());
        mapCollection.put("shareContentImageUrl", DomainUrlConfig.getUrl("share_default_link_img",FAULT_URL));
        mapCollection.put("shareContentUrl", activity.getToongineView().getAeWebView().getUrl());
        return mapCollection;
    }

}
