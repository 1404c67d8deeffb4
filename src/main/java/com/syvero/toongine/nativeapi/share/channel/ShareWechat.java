/*
 * Builds the WeChat friend entry map from a ShareObj, copying its title, description, icon URL and
 * target URL under the shared shareContent keys.
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.nativeapi.share.IShareSuper;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信好友
 */
public class ShareWechat implements IShareSuper {

    private ShareObj shareObj;

    public ShareWechat(ShareObj shareObj) {
        this.shareObj = shareObj;
    }

    @Override
    public Map<String, Object> dealMap() {
        //wx
        Map<String, Object> mapWX = new HashMap<>();
        // The channel string is capitalised "shareWeChat", unlike the class name, so any code
        // matching on it must use this exact value.
        mapWX.put("shareChannel", "shareWeChat");
        mapWX.put("shareContentTitle", shareObj.getTitle());
        mapWX.put("shareContentDescribe", shareObj.getDescribe());
        mapWX.put("shareContentImageUrl", shareObj.getIconUrl());
        mapWX.put("shareContentUrl", shareObj.getTargetUrl());
        return mapWX;
    }
}
