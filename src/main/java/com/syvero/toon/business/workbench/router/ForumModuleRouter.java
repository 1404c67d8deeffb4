/*
 * Opens community screens through two different router hosts, passing the caller's Activity and
 * screen arguments in a map. Neither route supplies a Reject callback.
 */
package com.syvero.toon.business.workbench.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class ForumModuleRouter extends BaseModuleRouter {

    /**
     * openForumFromWorkBench targets this host, while toForumRelationActivity targets
     * host_forum_feed below; mixing them up would send a path to the wrong provider.
     */
    private static final String host_forum = "forumProvider";
    private static final String host_forum_feed = "forumFeedProvider";

    /**
     * 从工作台打开社区
     */
    public void openForumFromWorkBench(Activity activity, String feedId, int source, String
            title, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        // The int arguments source, requestCode and pageIndex are autoboxed to Integer in the
        // Object map.
        params.put("source", source);
        params.put("title", title);
        params.put("requestCode", requestCode);
        AndroidRouter.open("toon", host_forum, "/openForumFromWorkBench", params).call();
    }

    /**
     * 跳转到关系页面
     */
    public void toForumRelationActivity(Activity activity, String visitFeedId, String cardName, int pageIndex) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("cardName", cardName);
        params.put("pageIndex", pageIndex);
        AndroidRouter.open("toon", host_forum_feed, "/toForumRelationActivity", params).call();
    }
}
