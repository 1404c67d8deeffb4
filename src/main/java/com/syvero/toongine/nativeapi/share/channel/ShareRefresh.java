package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.nativeapi.share.IShareSuper;

import java.util.HashMap;
import java.util.Map;

/**
 * 刷新
 */
public class ShareRefresh implements IShareSuper {

    private ToongineActivity activity;

    public ShareRefresh(ToongineActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, Object> dealMap() {
        //refresh
        Map<String, Object> mapRefresh = new HashMap<>();
        mapRefresh.put("shareChannel", "shareRefresh");
        mapRefresh.put("uiPositionType", 1);
        // The title and description both come from the ToongineView's own title, while the URL
        // comes from its web view; every value is read at the moment dealMap is called.
        mapRefresh.put("shareContentTitle", activity.getToongineView().getTitle());
        mapRefresh.put("shareContentDescribe", activity.getToongineView().getTitle());
        mapRefresh.put("shareContentImageUrl", activity.getToongineView().getAeWebView().getTitle());
        mapRefresh.put("shareContentUrl", activity.getToongineView().getAeWebView().getUrl());
        mapRefresh.put("shareOperatorUrl", "toon://toongineProvider/reload");
        return mapRefresh;
    }
}
