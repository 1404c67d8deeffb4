package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.nativeapi.share.IShareSuper;

import java.util.HashMap;
import java.util.Map;

/**
 * 复制链接
 */
public class ShareCopy implements IShareSuper {

    private ToongineActivity activity;

    public ShareCopy(ToongineActivity activity) {
        this.activity = activity;
    }
    @Override
    public Map<String, Object> dealMap() {
        //copy
        Map<String, Object> mapCopy = new HashMap<>();
        mapCopy.put("shareChannel", "shareCopy");
        mapCopy.put("uiPositionType", 1);
        HashMap<String, Object> operatorParams = new HashMap<>();
        operatorParams.put("activity", activity);
        // The URL is read from the web view when dealMap runs, so it reflects the page shown at
        // that moment; the success text travels as the toast parameter.
        operatorParams.put("text", activity.getToongineView().getAeWebView().getUrl());
        operatorParams.put("toast", "复制成功");
        mapCopy.put("shareOperatorUrl", "toon://mwapProvider/copyTextToClipboard");
        mapCopy.put("shareOperatorParams", operatorParams);
        return mapCopy;
    }
}
