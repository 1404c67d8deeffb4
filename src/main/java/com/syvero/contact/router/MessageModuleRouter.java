package com.syvero.contact.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.contact.bean.TNPFeedGroupChat;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;

public class MessageModuleRouter extends BaseModuleRouter {
    private static final String TAG = MessageModuleRouter.class.getSimpleName();
    public final String scheme = "toon";
    public final String host = "messageProvider";

    private final String path_openChatActivity = "/openChatActivity";
    private final String path_setFollowFeedIds = "/setFollowFeedIds";
    private final String path_getGroupDesCountByFeedIdFromDB = "/getGroupDesCountByFeedIdFromDB";
    private final String path_openTotalChatGroupActivity = "/openTotalChatGroupActivity";

    public void openChatActivity(Activity activity, int chatType, String myFeedId, String talker, int... backType) {
        HashMap hash = new HashMap();
        hash.put("activity", activity);
        hash.put("chatType", chatType);
        hash.put("myFeedId", myFeedId);
        hash.put("talker", talker);
        // Only the first optional backType is sent. For openChatActivity(a, 1, id, talker, 2, 3)
        // the map gets backType 2 and 3 is dropped; with no backType the key is left out.
        if (backType != null && backType.length > 0) {
            hash.put("backType", backType[0]);
        }
        AndroidRouter.open(scheme, host, path_openChatActivity, hash).call();
    }

    public void setFollowFeedIds(List<ContactFeed> contacts) {
        HashMap hash = new HashMap();
        hash.put("contacts", contacts);
        AndroidRouter.open(scheme, host, path_setFollowFeedIds, hash).call();
    }

    /**
     * 根据feedID查询某个群组聊天数量，如果传入群聊类型，则查询该类型下的群聊数量
     */
    public long getGroupDesCountByFeedId(String myFeedId, int... groupType) {
        HashMap hash = new HashMap();
        hash.put("myFeedId", myFeedId);
        // groupType is stored as the whole int array, which is empty when no types are passed, so
        // the provider receives the array rather than a single value.
        hash.put("groupType", groupType);
        // A null value after a logged failure is returned as zero.
        Object value = AndroidRouter.open(scheme, host, path_getGroupDesCountByFeedIdFromDB, hash).getValue(new Reject() {
            @Override
            public void call(Exception reason) {
                printErrorLog(MessageModuleRouter.class.getSimpleName(), scheme, host, path_getGroupDesCountByFeedIdFromDB, reason);
            }
        });
        // A non-null reply must be a Long for the unboxing cast to work; for example, a reply of
        // 3L returns 3.
        return value != null ? (long) value : 0;
    }

    public void openTotalChatGroupActivity(Activity activity, String myFeedId) {
        HashMap hash = new HashMap();
        hash.put("activity", activity);
        hash.put("myFeedId", myFeedId);
        AndroidRouter.open(scheme, host, path_openTotalChatGroupActivity, hash).call();
    }

    /**
     * This route path is declared beside its only user and, unlike the other paths, is not final.
     */
    private String path_updateFTSInfo = "/updateFTSInfo";

    public void updateFTSInfo(String myId, String argId, String body, String type) {
        HashMap hash = new HashMap();
        // Each of the four arguments is added only when it is non-empty. A null or empty value
        // leaves its key out of the map instead of sending an empty string.
        if (!TextUtils.isEmpty(myId)) {
            hash.put("myFeedId", myId);
        }
        if (!TextUtils.isEmpty(argId)) {
            hash.put("argId", argId);
        }
        if (!TextUtils.isEmpty(body)) {
            hash.put("body", body);
        }
        if (!TextUtils.isEmpty(type)) {
            hash.put("type", type);
        }
        AndroidRouter.open(scheme, host, path_updateFTSInfo, hash).call();
    }

    /***
     * 创建群聊
     */
    public void obtainCreateChatGroup(final List<ContactHeadBean> listHeadData, Resolve<TNPFeedGroupChat> success, Reject reject) {
        HashMap hash = new HashMap();
        hash.put("listHeadData", listHeadData);
        // The path is written inline here. The caller's success handler receives a
        // TNPFeedGroupChat, and reject receives any failure; both are passed straight to call.
        AndroidRouter.open(scheme, host, "/obtainCreateChatGroup", hash).call(success, reject);
    }
}
