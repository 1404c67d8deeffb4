/*
 * Opens the forum follow and fans list screen through the forum feed provider, passing the
 * Activity and the visiting feed id.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class ForumModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "forumFeedProvider";

    /**
     * 我的关注/粉丝列表
     * @param visitFeedId 当前用户的feedId
     */
    public void toForumRelationActivity(Activity activity, String visitFeedId) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("activity", activity);
        values.put("visitFeedId", visitFeedId);
        // No Reject is given, so this method never calls printLog.
        AndroidRouter.open(scheme, host, "/toForumRelationActivity", values).call();
    }

}
