/*
 * Packs a ShareObj into a ShareContentBean for sharing to Toon friends. It returns a map whose
 * operator route opens the chat share chooser, with the activity and that bean as parameters. A
 * new bean is built on every dealMap call.
 */
package com.syvero.toongine.nativeapi.share.channel;

import android.text.TextUtils;

import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.nativeapi.share.IShareSuper;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

import java.util.HashMap;
import java.util.Map;

/**
 * Toon好友
 */
public class ShareToon implements IShareSuper {

    private ToongineActivity activity;
    private ShareObj shareObj;

    public ShareToon(ToongineActivity activity, ShareObj shareObj) {
        this.activity = activity;
        this.shareObj = shareObj;
    }

    @Override
    public Map<String, Object> dealMap() {
        //friends
        Map<String, Object> mapFriends = new HashMap<>();
        HashMap<String, Object> operatorParams = new HashMap<>();
        mapFriends.put("shareChannel", "shareToon");
        operatorParams.put("activity", activity);
        ShareContentBean contentBean = new ShareContentBean();
        contentBean.setFeedId(shareObj.getFeedId());
        contentBean.setRssId(shareObj.getRssId());
        // getAppId may parse attachData and, as a side effect, overwrite the appId stored in the
        // ShareObj.
        contentBean.setAppId(shareObj.getAppId());
        contentBean.setShareTitle(shareObj.getTitle());
        contentBean.setShareContent(shareObj.getDescribe());
        contentBean.setShareImageUrl(shareObj.getIconUrl());
        // The share type is fixed to "5" here; ShareToonForum leaves it unset and sets channel "2"
        // instead.
        contentBean.setShareType("5");
        String url;
        url = shareObj.getToonProtocolUrl();
        // The Toon protocol link wins when present. If toonProtocolUrl is null or "" and targetUrl
        // is "t1", the bean gets "t1"; if toonProtocolUrl is set, targetUrl is ignored.
        if (TextUtils.isEmpty(url)){
            url = shareObj.getTargetUrl();
        }
        contentBean.setShareUrl(url);
        operatorParams.put("shareContent", contentBean);
        mapFriends.put("shareOperatorUrl", "toon://messageProvider/openChatShareChooseActivity");
        mapFriends.put("shareOperatorParams", operatorParams);
        return mapFriends;
    }

}
