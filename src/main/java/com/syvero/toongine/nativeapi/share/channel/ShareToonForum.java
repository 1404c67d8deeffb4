/*
 * Wraps a ShareObj in a ShareContentBean for sharing into a Toon chat group and returns a map that
 * routes to the forum selection page. It fills the same bean fields as ShareToon but differs in
 * three ways: the URL is always the target URL, channel "2" is set instead of a share type, and
 * the bean goes under the key "bean" rather than "shareContent".
 */
package com.syvero.toongine.nativeapi.share.channel;

import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toongine.adapter.ToongineActivity;
import com.syvero.toongine.nativeapi.share.IShareSuper;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;

import java.util.HashMap;
import java.util.Map;

/**
 * Toon聊天组
 */
public class ShareToonForum implements IShareSuper {

    private ToongineActivity activity;
    private ShareObj shareObj;

    public ShareToonForum(ToongineActivity activity, ShareObj shareObj) {
        this.activity = activity;
        this.shareObj = shareObj;
    }

    @Override
    public Map<String, Object> dealMap() {
        //group
        Map<String, Object> mapGroup = new HashMap<>();
        mapGroup.put("shareChannel", "shareToonForum");
        HashMap<String, Object> operatorParams = new HashMap<>();
        operatorParams.put("activity", activity);
        ShareContentBean contentBean = new ShareContentBean();
        contentBean.setFeedId(shareObj.getFeedId());
        contentBean.setRssId(shareObj.getRssId());
        contentBean.setAppId(shareObj.getAppId());
        contentBean.setShareTitle(shareObj.getTitle());
        contentBean.setShareContent(shareObj.getDescribe());
        contentBean.setShareImageUrl(shareObj.getIconUrl());
        // toonProtocolUrl is not consulted, so a null target URL reaches the bean even when a
        // protocol link exists.
        contentBean.setShareUrl(shareObj.getTargetUrl());
        contentBean.setChannel("2");
        operatorParams.put("bean", contentBean);
        mapGroup.put("shareOperatorUrl", "toon://forumProvider/JumpToSelectForumActivity");
        mapGroup.put("shareOperatorParams", operatorParams);
        return mapGroup;
    }
}
