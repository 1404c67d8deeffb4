/*
 * Opens a chat screen through the "messageProvider" module. It packs the Activity, chat type, own
 * feed id and the other party's id into a fresh map under "activity", "chatType", "myFeedId" and
 * "talker".
 */
package com.syvero.toongine.nativeapi.router.business;

import android.app.Activity;
import android.util.Log;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class MessageModuleRouter {

    private static final String TAG = MessageModuleRouter.class.getSimpleName();

    /**
     * @param talkerId 对方的id
     * @param myFeedId 自己的id
     * @param chatType 会话类型
     */
    public void openChatActivity(Activity activity, String talkerId, String myFeedId, int chatType) {
        final String path = "/openChatActivity";
        HashMap<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("chatType", chatType);
        param.put("myFeedId", myFeedId);
        // The other party's id travels under the key "talker".
        param.put("talker", talkerId);
        AndroidRouter.open("toon", "messageProvider", path, param).call(new Reject() {
            @Override
            public void call(Exception e) {
                Log.i(TAG, "跨模块调用error，路径为：path==" + path);
                // Unlike the other routers, a failure here also prints the stack trace, not only
                // the path.
                e.printStackTrace();
            }
        });
    }
}
