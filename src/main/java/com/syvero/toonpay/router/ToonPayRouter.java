/*
 * Calls other modules through AndroidRouter for the payment module. Each method packs its
 * arguments into a map, opens scheme toon with the view, feed, message or contact host and a path,
 * then either fires the call, returns the CPromise, or casts the returned value. One lazily
 * created instance is shared through getInstance. Message lookups capture their result through a
 * callback into a one-slot array, so what they return depends on when that callback runs. Only the
 * multi-feed lookup logs failures, through the base class.
 */
package com.syvero.toonpay.router;

import android.content.Context;
import android.widget.ImageView;

import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toonpay.gathering.bean.TNPFeedGroupChatMember;
import com.syvero.toonpay.luckymoney.bean.TNPFeedGroupChat;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToonPayRouter extends BaseModuleRouter{

    /**
     * Set only inside getInstance; nothing else writes it.
     */
    private static ToonPayRouter mInstance = null;
    private static final String TAG = ToonPayRouter.class.getSimpleName();

    public static ToonPayRouter getInstance() {
        // Checked outside and again inside the class lock, so the lock is taken only while the
        // instance is still null.
        if (mInstance == null) {
            synchronized (ToonPayRouter.class) {
                if (mInstance == null) {
                    mInstance = new ToonPayRouter();
                }
            }
        }
        return mInstance;
    }

    //-------------------------------------ViewProvider------------------------------------------
    public CPromise openDialogUtils(Context context, String title, String message
            , String btnLeftContent, String btnRightContent) {
        // Defaults isNotCancel to true.
        return openDialogUtils(context, title, message, btnLeftContent, btnRightContent, true);
    }

    public CPromise openDialogUtils(Context context, String title, String message
            , String btnLeftContent, String btnRightContent, boolean isNotCancel) {
        // All six values, the context included, go into one map; the promise is returned uncalled
        // so the caller can attach its own handlers.
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("title", title);
        map.put("message", message);
        map.put("btnLeftContent", btnLeftContent);
        map.put("btnRightContent", btnRightContent);
        map.put("isNotCancel", isNotCancel);
        return AndroidRouter.open(RouterConfig.SCHEME, RouterConfig.VIEW_HOST, "/dialogUtils", map);
    }

    public void showDialogOneBtn(Context context, String title, String message) {
        // Sends only context, title and message to the same /dialogUtils path and calls it at
        // once, leaving the caller no handle on the result.
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("title", title);
        map.put("message", message);
        AndroidRouter.open(RouterConfig.SCHEME, RouterConfig.VIEW_HOST, "/dialogUtils", map).call();
    }

    public CPromise showCallbackDialogOneBtn(Context context, String message) {
        // Same path with only context and message, returned as a promise so the caller can attach
        // a callback.
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("message", message);
        return AndroidRouter.open(RouterConfig.SCHEME, RouterConfig.VIEW_HOST, "/dialogUtils", map);
    }

    //-------------------------------------FeedProvider------------------------------------------
    /**
     * 显示头像
     *
     * @param feedId: feedId
     * @param cardType
     * @param uri
     * @param view
     */
    public void showAvatar(String feedId, String cardType,
                           String uri, ImageView view) {
        // The ImageView itself travels in the map under showView; the call is fired with no
        // result.
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("cardType", cardType);
        map.put("uri", uri);
        map.put("showView", view);
        AndroidRouter.open(RouterConfig.SCHEME, RouterConfig.FEED_HOST, "/showAvatar",
                map).call();
    }

    /**
     * 根据feedId获取userid
     *
     * @param feedId
     */
    public String getUserIdById(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // The value is cast to String, so a value of another type throws ClassCastException here.
        return (String) AndroidRouter.open(RouterConfig.SCHEME, RouterConfig.FEED_HOST, "/getUserIdById",
                map).getValue();
    }

    /**
     * 根据FeedID获取TNPFeed
     *
     * @param feedId
     */
    public TNPFeed getFeedById(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // Cast to TNPFeed under the same rule as getUserIdById.
        return (TNPFeed) AndroidRouter.open(RouterConfig.SCHEME, RouterConfig.FEED_HOST, "/getFeedById",
                map).getValue();
    }

    /**
     * 根据多个FeedID获取TNPFeed，失败时记录错误日志
     *
     * @param feedIds
     */
    public List<TNPFeed> getFeedByIds(List<String> feedIds) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedIds", feedIds);
        // The path is /getFeedsByIds with key feedIds; on rejection the Reject passes the
        // exception to printErrorLog with this router's tag and route address.
        return (List<TNPFeed>) AndroidRouter.open(RouterConfig.SCHEME, RouterConfig.FEED_HOST, "/getFeedsByIds",
                map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(TAG, RouterConfig.SCHEME, RouterConfig.FEED_HOST, "/getFeedsByIds", e);
            }
        });
    }

    //-------------------------------------MessageProvider------------------------------------------
    /**
     * 获取群聊成员列表
     */
    public List<TNPFeedGroupChatMember> getGroupChatMemberList(String groupId) {
        // A one-element array lets the anonymous Resolve, which may capture only effectively final
        // locals, store the result.
        final Object[] list = new Object[1];
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        AndroidRouter.open(RouterConfig.SCHEME, RouterConfig.MESSAGE_HOST, "/getGroupChatMemberList", map).call(new Resolve<List<TNPFeedGroupChatMember>>() {
            @Override
            public void call(List<TNPFeedGroupChatMember> result) {
                list[0] = result;
            }
        });

        // Read right after call returns: it holds the list only if the Resolve already ran,
        // otherwise null is returned.
        return (List<TNPFeedGroupChatMember>) list[0];
    }

    /**
     * 根据多个群ID获取群的详细信息
     */
    public List<TNPFeedGroupChat> getChatGroupDesByChatIds(String[] chatIds) {
        final Object[] list = new Object[1];
        Map<String, Object> map = new HashMap<>();
        // Chat ids are sent as a String array under groupIds.
        map.put("groupIds", chatIds);
        AndroidRouter.open(RouterConfig.SCHEME, RouterConfig.MESSAGE_HOST, "/getChatGroupDesByChatIds", map).call(new Resolve<List<TNPFeedGroupChat>>() {
            @Override
            public void call(List<TNPFeedGroupChat> result) {
                list[0] = result;
            }
        });
        // Same capture rule: null unless the callback ran before this line.
        return (List<TNPFeedGroupChat>) list[0];
    }

    /**
     * 根据群ID获取单条群的详细信息
     */
    public TNPFeedGroupChat getChatGroupDesByChatId(String toId) {
        final Object[] list = new Object[1];
        Map<String, Object> map = new HashMap<>();
        // The single id is sent under groupId, the same key the member-list lookup uses.
        map.put("groupId", toId);
        AndroidRouter.open(RouterConfig.SCHEME, RouterConfig.MESSAGE_HOST, "/getChatGroupDesByChatId", map).call(new Resolve<TNPFeedGroupChat>() {
            @Override
            public void call(TNPFeedGroupChat result) {
                list[0] = result;
            }
        });
        // Returns null if the callback has not yet run.
        return (TNPFeedGroupChat) list[0];
    }

    //-------------------------------------ContactProvider------------------------------------------
    /**
     * 根据feedId 获取ContactFeed
     *
     * @param myFeedId:当前feedID
     * @param friendFeedId：好友的feedID
     */
    public ContactFeed getContactFeed(String myFeedId,String friendFeedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        map.put("friendFeedId", friendFeedId);
        return (ContactFeed) AndroidRouter.open(RouterConfig.SCHEME, RouterConfig.CONTACT_HOST, "/getContactFeed",
                map).getValue();
    }

    /**
     * 获取指定范围内的联系人列表
     *
     * @param myFeedId
     * @param friendIdList
     */
    public List<ContactFeed> getSpecContactList(String myFeedId, List<String> friendIdList) {
        Map<String, Object> map = new HashMap<>();
        // The caller's id goes under feedId here, not myFeedId as in getContactFeed.
        map.put("feedId", myFeedId);
        map.put("friendIdList", friendIdList);
        return (List<ContactFeed>) AndroidRouter.open(RouterConfig.SCHEME, RouterConfig.CONTACT_HOST, "/getSpecContactList", map).getValue();
    }
}
