package com.syvero.toon.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * 论坛相关业务模块的路由
 */
public class ForumModuleRouterFrame extends FrameBaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "forumFeedProvider";

    //进入论坛主页
    public void toForumMainActivity(final Activity activity, final String visitFeedId, final String forumId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("visitFeedId", visitFeedId);
        map.put("forumId", forumId);
        AndroidRouter.open(scheme, host,"/toForumMainActivity_1", map).call();
    }

    /**
     * source and requestCode are autoboxed to Integer in the map, and the route is built from
     * literal scheme and host strings.
     */
    public void openForumFromWorkBench(final Activity activity, final String feedId, final int source,
                                       final String title, final int requestCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("feedId", feedId);
        map.put("source", source);
        map.put("title", title);
        map.put("requestCode", requestCode);
        AndroidRouter.open("toon", "forumProvider","/openForumFromWorkBench", map).call();
    }

    //进入论坛成员界面
    public void toForumRelationActivity(final Activity activity, final String visitFeedId, final String cardName,
                                        final int pageIndex) {
        // pageIndex is autoboxed to Integer; which page it selects is decided by the provider.
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("visitFeedId", visitFeedId);
        map.put("cardName", cardName);
        map.put("pageIndex", pageIndex);
        AndroidRouter.open(scheme, host,"/toForumRelationActivity", map).call();
    }

}
