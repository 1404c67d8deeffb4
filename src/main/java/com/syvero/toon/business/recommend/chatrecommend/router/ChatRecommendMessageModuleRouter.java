/*
 * Forwards chat, group and full-text-search operations to the messageProvider route. Each method
 * packs its arguments into a map under the keys the provider reads and opens scheme, host and a
 * path. Results come back in one of three ways: getValue with a Reject that logs through
 * printErrorLog, a CPromise returned to the caller, or Resolve and Reject callbacks passed
 * straight to call. openChatActivity and obtainCreateChatGroup use inline path literals rather
 * than path fields.
 */
package com.syvero.toon.business.recommend.chatrecommend.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.db.dao.entity.RecentConversation;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.business.recommend.chatrecommend.bean.ChatRecommendFeedGroupChat;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.solbeto.router.AndroidRouter.open;

public class ChatRecommendMessageModuleRouter extends ChatRecommendBaseModuleRouter {

    /**
     * Only getRecentConversationList logs with TAG; the other logging method computes the same
     * simple name inline.
     */
    private static final String TAG = ChatRecommendMessageModuleRouter.class.getSimpleName();

    public final String scheme = "toon";
    public final String host = "messageProvider";

    private final String path_getGroupDesCountByFeedIdFromDB = "/getGroupDesCountByFeedIdFromDB";
    private final String path_openTotalChatGroupActivity = "/openTotalChatGroupActivity";
    private String path_updateFTSInfo = "/updateFTSInfo";
    private final String path_getRecentConversationList = "/getRecentConversationList";
    private final String path_getChatGroupDesByMyFeedId = "/getChatGroupDesByMyFeedId";
    private final String path_getGroupInfoResult = "/getGroupInfoResult";
    private final String path_initFullTextSearch = "/initFullTextSearch";
    private final String path_showSendMessageDialog = "/showSendMessageDialog";
    private final String path_getMyFeedIdByGroupId = "/getMyFeedIdByGroupId";

    public void openChatActivity(Activity activity, int chatType, String myFeedId, String talker, int... backType) {
        Map map = new HashMap();
        map.put("activity", activity);
        map.put("chatType", chatType);
        map.put("myFeedId", myFeedId);
        map.put("talker", talker);
        // The varargs parameter acts as an optional argument. Only the first backType is sent and
        // any further values are dropped. With no value given, the key is absent rather than zero.
        if (backType != null && backType.length > 0) {
            map.put("backType", backType[0]);
        }
        open(scheme, host, "/openChatActivity", map)
                .call();
    }

    public long getGroupDesCountByFeedId(String myFeedId, int... groupType) {
        Map map = new HashMap();
        map.put("myFeedId", myFeedId);
        // Unlike openChatActivity's backType, the whole int array is stored, and a call with no
        // groupType sends an empty array.
        map.put("groupType", groupType);
        // The result is cast to Long and unboxed, so the provider must return a Long; an Integer
        // count would throw ClassCastException.
        return (long) open(scheme, host, path_getGroupDesCountByFeedIdFromDB, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(ChatRecommendMessageModuleRouter.class.getSimpleName(), scheme, host, path_getGroupDesCountByFeedIdFromDB, e);
                    }
                });
    }

    public void openTotalChatGroupActivity(Activity activity, String myFeedId) {
        Map map = new HashMap();
        map.put("activity", activity);
        map.put("myFeedId", myFeedId);
        open(scheme, host, path_openTotalChatGroupActivity, map)
                .call();
    }

    /**
     * Success and failure go straight to the caller's resolve and reject, and this method adds no
     * logging of its own.
     */
    public void obtainCreateChatGroup(List<ContactHeadBean> listHeadData, Resolve<ChatRecommendFeedGroupChat> resolve, Reject reject) {
        Map map = new HashMap();
        map.put("listHeadData", listHeadData);
        open(scheme, host, "/obtainCreateChatGroup", map)
                .call(resolve, reject);
    }

    public void updateFTSInfo(String myFeedId, String argId, String body, String type) {
        Map map = new HashMap();
        // Null or empty strings are left out of the map, so the provider sees a missing key. For
        // example, updateFTSInfo("a", null, "hi", "") sends only myFeedId and body.
        if (!TextUtils.isEmpty(myFeedId)) {
            map.put("myFeedId", myFeedId);
        }
        if (!TextUtils.isEmpty(argId)) {
            map.put("argId", argId);
        }
        if (!TextUtils.isEmpty(body)) {
            map.put("body", body);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        open(scheme, host, path_updateFTSInfo, map)
                .call();
    }

    public List<RecentConversation> getRecentConversationList(String feedId) {
        Map map = new HashMap();
        // The parameter is named feedId but is sent under the myFeedId key.
        map.put("myFeedId", feedId);
        return (List<RecentConversation>) open(scheme, host, path_getRecentConversationList, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printErrorLog(TAG, scheme, host, path_getRecentConversationList, e);
                    }
                });
    }

    /**
     * The promise is returned to the caller, who handles both the result and any failure.
     */
    public CPromise getChatGroupDesByMyFeedId(String feedId) {
        Map map = new HashMap();
        map.put("myFeedId", feedId);
        return open(scheme, host, path_getChatGroupDesByMyFeedId, map);
    }

    public CPromise getGroupInfoResult(String keyWords, String searchType) {
        Map map = new HashMap();
        map.put("keyWords", keyWords);
        map.put("searchType", searchType);
        return open(scheme, host, path_getGroupInfoResult, map);
    }

    public void initFullTextSearch(Resolve promise) {
        // This route is opened without a parameter map and is given only a success callback.
        open(scheme, host, path_initFullTextSearch).call(promise);
    }

    /**
     * The method name differs from its route: this opens showSendMessageDialog and returns the
     * promise to the caller.
     */
    public CPromise openSendDialog(Activity activity, String title, int chatType, String myFeedId, String talker, int msgType, String msgBody) {
        Map map = new HashMap();
        map.put("activity", activity);
        map.put("title", title);
        map.put("chatType", chatType);
        map.put("myFeedId", myFeedId);
        map.put("talker", talker);
        map.put("msgType", msgType);
        map.put("msgBody", msgBody);
        return open(scheme, host, path_showSendMessageDialog, map);
    }

    public String getMyFeedIdByGroupId(String groupChatId) {
        Map map = new HashMap();
        // The group chat id is sent under the groupId key.
        map.put("groupId", groupChatId);
        // getValue is called without a Reject, so this class logs no error for this route; the
        // result is cast to String.
        String feedId = (String)open(scheme, host, path_getMyFeedIdByGroupId, map)
                .getValue();
        return feedId;
    }

}
