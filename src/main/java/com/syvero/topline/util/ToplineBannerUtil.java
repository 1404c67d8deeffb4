/*
 * Opens banner links and detail screens from the topline page. openUrl sends links starting with
 * "toon" to the app display route and all other non-empty links to the common web page through
 * ToplineRouter. getmDefaultCard picks a feed id from the user's own cards.
 */
package com.syvero.topline.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.interact.view.BJRichDetailActivity;
import com.syvero.interact.view.TopicDetailActivity;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.topline.view.HotTalkListActivity;

import java.util.List;

public class ToplineBannerUtil {

    /**
     * A null or empty url does nothing. The prefix test is a plain startsWith, so any url whose
     * text begins with "toon" takes the protocol path. Web links go with an empty title and back
     * text and requestCode -1.
     */
    public void openUrl(String url, Activity activity, String feedid) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("toon")) {
                openToonProtocol(activity,url,feedid);
            } else {
                //普通链接，通过 openCommonWeb 打开
                ToplineRouter.openCommonWeb(activity, url, feedid, "", "", -1);
            }
        }
    }

    /**
     * 打开 toon 协议
     *
     * @param activity activity
     */
    public void openToonProtocol(Activity activity, String linkUrl, String mDefaultCard) {
        // Only the link is set on OpenAppInfo; the activity and info travel to the app provider
        // through ToplineRouter.openAppDisplay.
        OpenAppInfo info = new OpenAppInfo();
        info.url = linkUrl;
        ToplineRouter.openAppDisplay(activity, info);
    }

    public String getmDefaultCard() {
        String mDefaultCard;
        // Tries type "0" first and falls back to type "1", taking the first id of whichever list
        // is non-empty; if both are null or empty the result is null.
        List<String> personList = ToplineRouter.getMyCardFeedIdsByType("0");
        if (null != personList && personList.size() > 0) {
            mDefaultCard = personList.get(0);
        } else {
            personList = ToplineRouter.getMyCardFeedIdsByType("1");
            if (null != personList && personList.size() > 0) {
                mDefaultCard = personList.get(0);
            } else {
                mDefaultCard = null;
            }
        }
        return mDefaultCard;
    }

    /**
     * 打开新闻详情页
     *
     * @param interact_extra 第三方回传
     */
    private void openNewsDetail(Activity activity, String content_id, String interact_extra) {
        Intent intent = new Intent(activity, BJRichDetailActivity.class);
        intent.putExtra("detail_business_is", 2);
        intent.putExtra("content_id", content_id);
        intent.putExtra("interact_extra", interact_extra);
        activity.startActivity(intent);
    }

    /**
     * 打开随想详情页
     *
     * @param interact_extra 第三方回传
     */
    private void openThingsDetail(Activity activity, String content_id, String interact_extra) {
        Intent intent = new Intent(activity, BJRichDetailActivity.class);
        // Same Activity as openNewsDetail, told apart only by detail_business_is 1 instead of 2;
        // interact_extra is passed through as given.
        intent.putExtra("detail_business_is", 1);
        intent.putExtra("content_id", content_id);
        intent.putExtra("interact_extra", interact_extra);
        activity.startActivity(intent);
    }

    /**
     * 打开话题详情页
     *
     * @param interact_extra 第三方回传
     */
    private void openTopicDetail(Activity activity, String content_id, String interact_extra) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("content_id", content_id);
        intent.putExtra("interact_extra", interact_extra);
        activity.startActivity(intent);
    }

    /**
     * 打开话题列表页
     */
    private void openTopicList(Activity activity) {
        Intent intent = new Intent(activity, HotTalkListActivity.class);
        activity.startActivity(intent);
    }

}
