/*
 * Opens forum pages through AndroidRouter: rich content details on the "forumProvider" host and a
 * forum frame on the "frameProvider" host.
 */
package com.syvero.collections.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ForumModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String toRichHost = "forumProvider";
    public final String host_frame = "frameProvider";


    public void toRichDetailActivity(Activity activity, String visitFeedId, String forumId, String contentId) {
        HashMap<String, Object> params = new HashMap<>(11);
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("forumId", forumId);
        params.put("contentId", contentId);
        // The request code and visit type are fixed at 0 for every caller. They are put as boxed
        // Integers, so the provider must read them as that type.
        params.put("requestCode", 0);
        params.put("visitType", 0);
        AndroidRouter.open(scheme, toRichHost, "/openRichDetailActivity", params).
                call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // Logs the host as a literal that equals toRichHost.
                        ForumModuleRouter.this.printLog(scheme, "forumProvider", "/openRichDetailActivity");

                    }
                });
    }

    public void openForumFrame(Activity activity, String visitFeedId, String forumId, String backTitle) {
        HashMap<String, Object> params = new HashMap<>(7);
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        // The forum id goes under beVisitFeedId, the same key CollectionsRouter.openFrame uses on
        // this route.
        params.put("beVisitFeedId", forumId);
        params.put("backTitle", backTitle);
        // No Reject callback is given, so a failed call is not logged here.
        AndroidRouter.open(scheme, host_frame, "/openFrame", params).call();
    }

}
