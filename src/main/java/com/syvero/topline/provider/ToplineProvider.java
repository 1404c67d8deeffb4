/*
 * Implements the provider by building an explicit Intent for each target screen, putting the id
 * under a fixed extra key and starting it from the caller Activity. The router annotations expose
 * the same methods as routes.
 */
package com.syvero.topline.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.interact.view.BJRichDetailActivity;
import com.syvero.interact.view.SpecialActivity;
import com.syvero.interact.view.TopicDetailActivity;
import com.syvero.topline.view.HotTalkListActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

/**
 * Registers the class with the router under scheme "toon" and host "interact"; each RouterPath
 * gives one method's route.
 */
@RouterModule(host = "interact", scheme = "toon")
public class ToplineProvider implements IToplineProvider, IRouter {

    @Override
    @RouterPath("/news_detail")
    public void openNewsDetail(Activity activity, String content_id) {
        Intent intent = new Intent(activity, BJRichDetailActivity.class);
        // 2 is the same value ToplineBannerUtil.openNewsDetail passes, while its openThingsDetail
        // passes 1 for the same Activity.
        intent.putExtra("detail_business_is", 2);
        intent.putExtra("content_id", content_id);
        activity.startActivity(intent);
    }

    @Override
    @RouterPath("/topic_detail")
    public void openTopicDetail(Activity activity, String content_id, String title) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("content_id", content_id);
        activity.startActivity(intent);
    }

    @Override
    @RouterPath("/theme_list")
    public void openThemList(Activity activity, String content_id, String title) {
        Intent intent = new Intent(activity, SpecialActivity.class);
        // This screen gets the id under "special_id" rather than "content_id".
        intent.putExtra("special_id", content_id);
        activity.startActivity(intent);
    }

    @Override
    @RouterPath("/topic_list")
    public void openTopicList(Activity activity) {
        Intent intent = new Intent(activity, HotTalkListActivity.class);
        activity.startActivity(intent);
    }

}
