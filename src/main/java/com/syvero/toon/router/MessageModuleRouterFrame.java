/*
 * Sends chat requests to the messageProvider host: opening a one-to-one chat screen, fetching a
 * group chat's details, and opening the chat report screen. The screen openers fire with call()
 * and no rejection handler. The group lookup hands its Resolve to the route, so the
 * TNPFeedGroupChat comes back only through that callback.
 */
package com.syvero.toon.router;

import android.app.Activity;

import com.syvero.toon.business.frame.bean.TNPFeedGroupChat;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;

public class MessageModuleRouterFrame extends FrameBaseModuleRouter{
    public static final String scheme = "toon";
    public static final String host = "messageProvider";

    private static final String path_openChatActivity = "/openChatActivity";
    /**
     * 打开TOON聊天界面
     *
     * @param mainFeedId 自己的名片id
     * @param toFeedId   对方的名片id
     */
    public void openChatActivity(Activity activity, String mainFeedId, String toFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // Argument names differ from the keys: mainFeedId is sent as "myFeedId" and toFeedId as
        // "talker".
        params.put("myFeedId", mainFeedId);
        params.put("talker", toFeedId);
        // chatType and backType are fixed here at 52 and 1. openChatReport, by contrast, takes
        // chatType from its caller.
        params.put("chatType", 52);
        params.put("backType", 1);
        AndroidRouter.open(scheme, host, path_openChatActivity, params)
                .call();
    }

    private static final String path_getChatGroupDesByChatId = "/getChatGroupDesByChatId";
    /**
     * 根据群聊id获取群聊信息
     */
    public void getChatGroupDesByChatId(String groupId, Resolve<TNPFeedGroupChat> resolve) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        AndroidRouter.open(scheme, host, path_getChatGroupDesByChatId, params)
                .call(resolve);
    }

    private static final String path_openChatReport = "/openChatReport";
    /**打开聊天举报界面*/
    public void openChatReport(Activity activity,String mainFeedId,String toFeedId,int chatType,int requestCode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("myFeedId", mainFeedId);
        params.put("talker", toFeedId);
        params.put("chatType", chatType);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openChatReport, params)
                .call();
    }
}
