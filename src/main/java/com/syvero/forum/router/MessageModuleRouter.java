/*
 * Wraps group-chat operations of the "messageProvider" route: looking up group descriptions (by
 * feed, by one id or many, locally or from the server), creating a group, and opening chat
 * screens. Lookup methods return the CPromise unconsumed, so the caller decides how to read the
 * result and handle errors. Screen-opening methods consume the promise themselves and report
 * failures through printLog. createChatGroup and obtainCreateChatGroup deliver results through
 * caller callbacks. Each route string is held once in a path field and shared by the method that
 * opens it.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.interfaces.ForUmGroupChatCallBack;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

public class MessageModuleRouter extends BaseForumModuleRouter {

    private final String scheme = "toon";
    private final String host = "messageProvider";
    private final String path_getChatGroupDesByChatId = "/getChatGroupDesByMyFeedId";
    private final String path_getChatGroupDesByChatIdFromServer = "/getChatGroupDesByChatIdFromServer";
    private final String path_create_GroupChat = "/createChatGroup";
    private final String path_getChatGroupDesByChatIds = "/getChatGroupDesByChatIds";
    private final String path_getChatGroupDesByChatIdsFromServer = "/getChatGroupDesByChatIdsFromServer";
    private final String path_openChatCreateGroupFragment = "/openChatCreateGroupFragment";
    private final String path_openChatActivity = "/openChatActivity";
    private final String path_openTotalChatGroupActivity = "/openTotalChatGroupActivity";
    private final String path_obtainCreateChatGroup = "/obtainCreateChatGroup";

    /**
     * 获取群聊列表
     */
    public CPromise getChatGroupDesByMyFeedId(String myFeedId) {
        // No Reject is attached here, so error handling is left to whoever consumes the returned
        // promise.
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        return AndroidRouter.open(scheme, host, path_getChatGroupDesByChatId, params);
    }

    /**
     * 获取群聊信息
     */
    public CPromise getChatGroupDesByChatIdFromServer(String groupId) {
        // Same pattern as the feed lookup, keyed by "groupId". The caller owns the promise and its
        // error handling.
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        return AndroidRouter.open(scheme, host, path_getChatGroupDesByChatIdFromServer, params);
    }

    /**
     * 创建群聊
     * @param myFeedId
     * @param chatGroupName
     * @param members
     * @param callBack
     */
    public void createChatGroup(String myFeedId,String chatGroupName,
                                                    List<TNPFeed> members, final ForUmGroupChatCallBack callBack) {
        // The members list is sent under the key "feeds", not "members".
        HashMap<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("chatGroupName", chatGroupName);
        params.put("feeds", members);
        AndroidRouter.open(scheme, host, path_create_GroupChat, params).call(new Resolve<Integer>() {
            @Override
            public void call(Integer statusCode) {
                // Only a status of exactly 0 calls doOk. Any other status, and any error (the
                // Reject below is empty), leaves callBack uncalled. The comparison unboxes the
                // Integer, so a null status would throw NullPointerException.
                if (statusCode == 0) {
                    callBack.doOk();
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception error) {
            }
        });
    }

    /**
     * 获取创建群聊页面
     * @param listHeadData
     * @param resolve
     * @param reject
     */
    public void obtainCreateChatGroup(List<ContactHeadBean> listHeadData,Resolve<TNPFeedGroupChat> resolve,Reject reject) {
        // Both callbacks go straight to the promise, so whether resolve or reject fires, and with
        // which value, depends entirely on the route's outcome.
        HashMap<String, Object> params = new HashMap<>();
        params.put("listHeadData", listHeadData);
        CPromise promise = AndroidRouter.open(scheme, host, path_obtainCreateChatGroup, params);
        promise.call(resolve,reject);
    }

    /**
     * 打开聊天页面
     */
    public void openChatActivity(final Activity activity, final int chatType, final String myFeedId, String talker, int backType) {
        // The chat type, talker and backType are forwarded unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("chatType", chatType);
        params.put("myFeedId", myFeedId);
        params.put("talker", talker);
        params.put("backType", backType);
        // Whatever getValue returns is ignored; only failures are acted on, by logging.
        CPromise promise = AndroidRouter.open(scheme, host, path_openChatActivity, params);
        promise.getValue(new Reject() {
            @Override
            public void call(Exception error) {
                printLog(MessageModuleRouter.class.getSimpleName(), scheme, host, path_openChatActivity);
            }
        });
    }


    public CPromise getChatGroupDesByChatIds(String[] groupIds) {
        HashMap<String, Object> params = new HashMap<>();
        // The array is stored in the map by reference, not copied.
        params.put("groupIds", groupIds);
        return AndroidRouter.open(scheme, host, path_getChatGroupDesByChatIds, params);
    }

    public CPromise getChatGroupDesByChatIdsFromServer(String[] groupIds) {
        // Same map shape as getChatGroupDesByChatIds; only the path differs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupIds", groupIds);
        return AndroidRouter.open(scheme, host, path_getChatGroupDesByChatIdsFromServer, params);
    }

    public void openTotalChatGroupActivity(Activity activity, String myFeedId) {
        // Opens the screen for myFeedId; failures are only logged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("myFeedId", myFeedId);
        CPromise promise = AndroidRouter.open(scheme, host, path_openTotalChatGroupActivity, params);
        promise.getValue(new Reject() {
            @Override
            public void call(Exception error) {
                printLog(MessageModuleRouter.class.getSimpleName(), scheme, host, path_openTotalChatGroupActivity);
            }
        });
    }

    /**
     * 打开创建群聊页面
     * @param activity
     * @param title
     * @param headTitel
     * @param listHeadData
     * @param bottonTitle
     * @param isAdd
     * @param requestCode
     */
    public void openChatCreateGroupFragment(Activity activity,String title,String headTitel,List<ContactHeadBean> listHeadData,String bottonTitle,boolean isAdd,int requestCode){
        // Several arguments go under different keys: headTitel as "cardName", bottonTitle as
        // "action" and isAdd as "isFinish". The provider reads these keys, not the parameter
        // names.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("title", title);
        params.put("cardName", headTitel);
        params.put("listHeadData", listHeadData);
        params.put("action", bottonTitle);
        params.put("isFinish", isAdd);
        params.put("requestCode", requestCode);
        CPromise promise = AndroidRouter.open(scheme, host, path_openChatCreateGroupFragment, params);
        promise.getValue(new Reject() {
            @Override
            public void call(Exception error) {
                printLog(MessageModuleRouter.class.getSimpleName(), scheme, host, path_openChatCreateGroupFragment);
            }
        });
    }
}
