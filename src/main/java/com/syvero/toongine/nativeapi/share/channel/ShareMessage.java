/*
 * Maps a ShareObj onto the common shareContent keys for the SMS entry. dealMap copies the title,
 * description, icon URL and target URL as they are, so null fields become null values in the map.
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.nativeapi.share.IShareSuper;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信
 */
public class ShareMessage implements IShareSuper {

    /**
     * Held by reference, so changes made to this ShareObj after construction show up in the next
     * dealMap call.
     */
    private ShareObj shareObj;

    public ShareMessage(ShareObj shareObj) {
        this.shareObj = shareObj;
    }

    @Override
    public Map<String, Object> dealMap() {
        //messages
        Map<String, Object> mapMessage = new HashMap<>();
        mapMessage.put("shareChannel", "shareMessage");
        mapMessage.put("shareContentTitle", shareObj.getTitle());
        mapMessage.put("shareContentDescribe", shareObj.getDescribe());
        mapMessage.put("shareContentImageUrl", shareObj.getIconUrl());
        mapMessage.put("shareContentUrl", shareObj.getTargetUrl());
        return mapMessage;
    }

}
