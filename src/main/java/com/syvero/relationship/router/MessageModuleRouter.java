/*
 * Opens the chat screen through the message provider by mapping the caller's arguments into route
 * parameters and firing call.
 */
package com.syvero.relationship.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * 消息模块router
 */

public class MessageModuleRouter extends BaseModuleRouter {
    private static final String scheme = "toon";

    private static final String host = "messageProvider";

    //消息详情
    private static final String path_openChatActivity = "/openChatActivity";

    private static final String BACKTYPE = "1";

    /**
     * @param activity
     * @param feedId
     */
    public void openChatActivity(Activity activity, String myFeedId, String feedId) {
        // The target feedId is sent under the key "talker". chatType "52" and backType BACKTYPE
        // are the same on every call made through this method.
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("myFeedId", myFeedId);
        param.put("talker", feedId);
        param.put("chatType", "52");
        param.put("backType", BACKTYPE);
        AndroidRouter.open(scheme, host, path_openChatActivity, param).call();
    }

}
