/*
 * Builds the Weibo entry map from a ShareObj, copying the title, description, icon URL and target
 * URL in the same way as the other external channels.
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.nativeapi.share.IShareSuper;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

import java.util.HashMap;
import java.util.Map;

/**
 * 新浪微博
 */
public class ShareWeibo implements IShareSuper {

    private ShareObj shareObj;

    public ShareWeibo(ShareObj shareObj) {
        this.shareObj = shareObj;
    }

    @Override
    public Map<String, Object> dealMap() {
        //WB
        Map<String, Object> mapWB = new HashMap<>();
        mapWB.put("shareChannel", "shareWeiBo");
        mapWB.put("shareContentTitle", shareObj.getTitle());
        mapWB.put("shareContentDescribe", shareObj.getDescribe());
        mapWB.put("shareContentImageUrl", shareObj.getIconUrl());
        mapWB.put("shareContentUrl", shareObj.getTargetUrl());
        // Only this channel adds shareContentDealType, set to 2. Apart from the "shareWeiBo"
        // channel name, it is the one key that sets this map apart from the WeChat and QQ maps.
        mapWB.put("shareContentDealType", 2);
        return mapWB;
    }
}
