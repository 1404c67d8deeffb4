/*
 * Builds the WeChat Moments entry map from a ShareObj, using the four shared shareContent keys and
 * the channel name "shareWeChatCircle".
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toongine.nativeapi.share.IShareSuper;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信朋友圈
 */
public class ShareWechatCircle implements IShareSuper {

    private ShareObj shareObj;

    public ShareWechatCircle(ShareObj shareObj) {
        this.shareObj = shareObj;
    }

    @Override
    public Map<String, Object> dealMap() {
        //wx circle
        Map<String, Object> mapWXC = new HashMap<>();
        mapWXC.put("shareChannel", "shareWeChatCircle");
        mapWXC.put("shareContentTitle", shareObj.getTitle());
        mapWXC.put("shareContentDescribe", shareObj.getDescribe());//wx circle
        mapWXC.put("shareContentImageUrl", shareObj.getIconUrl());
        mapWXC.put("shareContentUrl", shareObj.getTargetUrl());
        return mapWXC;
    }

}
