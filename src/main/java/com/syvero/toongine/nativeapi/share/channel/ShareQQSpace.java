/*
 * Builds the QQ Zone entry map from a ShareObj, copying the title, description, icon URL and
 * target URL under the shared shareContent keys.
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.nativeapi.share.IShareSuper;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

import java.util.HashMap;
import java.util.Map;

/**
 * 腾讯空间
 */
public class ShareQQSpace implements IShareSuper {

    private ShareObj shareObj;

    public ShareQQSpace(ShareObj shareObj) {
        this.shareObj = shareObj;
    }

    @Override
    public Map<String, Object> dealMap() {
        //qzone
        Map<String, Object> mapQQZone = new HashMap<>();
        // The channel string is "shareQQSpace", not the "qzone" wording used in the comment above,
        // so any code matching on it must use this exact value.
        mapQQZone.put("shareChannel", "shareQQSpace");
        mapQQZone.put("shareContentTitle", shareObj.getTitle());
        mapQQZone.put("shareContentDescribe", shareObj.getDescribe());
        mapQQZone.put("shareContentImageUrl", shareObj.getIconUrl());
        mapQQZone.put("shareContentUrl", shareObj.getTargetUrl());
        return mapQQZone;
    }

}
