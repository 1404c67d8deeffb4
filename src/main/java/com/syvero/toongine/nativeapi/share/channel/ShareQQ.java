/*
 * Builds the QQ entry map from a ShareObj with the same four shareContent keys as the SMS and
 * WeChat channels; it differs only in the shareChannel value "shareQQ".
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.nativeapi.share.IShareSuper;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

import java.util.HashMap;
import java.util.Map;

/**
 * 腾讯QQ
 */
public class ShareQQ implements IShareSuper {

    private ShareObj shareObj;

    public ShareQQ(ShareObj shareObj) {
        this.shareObj = shareObj;
    }

    @Override
    public Map<String, Object> dealMap() {
        //qq
        Map<String, Object> mapQQ = new HashMap<>();
        // No uiPositionType or operator route is added, so this map carries content only.
        mapQQ.put("shareChannel", "shareQQ");
        mapQQ.put("shareContentTitle", shareObj.getTitle());
        mapQQ.put("shareContentDescribe", shareObj.getDescribe());
        mapQQ.put("shareContentImageUrl", shareObj.getIconUrl());
        mapQQ.put("shareContentUrl", shareObj.getTargetUrl());
        return mapQQ;
    }
}
