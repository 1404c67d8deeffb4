/*
 * Opens the main screen through the "mainProvider" route, passing the tab index, feed, card type
 * and whether to clear the task. Failure surfaces only through the Reject, which passes the route
 * coordinates to printLog.
 */
package com.syvero.forum.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class MainModuleRouter extends BaseForumModuleRouter {

    /**
     * Public and static, so other code can read these route coordinates without an instance.
     */
    public static final String scheme = "toon";
    public static final String host = "mainProvider";
    private static final String path_openMainActivityIsClearTask = "/openMainActivityIsClearTask";

    public void openMainActivity(Context context, int index, String feedId, String cardType, boolean isClearTask) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("index", index);
        params.put("feedId", feedId);
        params.put("cardType", cardType);
        params.put("isClearTask", isClearTask);

        // Only a Reject is given to getValue, and the value it yields is discarded, so this acts
        // as a fire-and-log call.
        CPromise promise = AndroidRouter.open(scheme, host, path_openMainActivityIsClearTask, params);
        promise.getValue(new Reject() {
            @Override
            public void call(Exception error) {
                printLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_openMainActivityIsClearTask);
            }
        });
    }
}
