/*
 * Wraps the contact provider's friend operations behind typed Java methods. Each method packs its
 * arguments into a fresh map, opens a route built from the shared scheme and host plus one path
 * constant, and then either casts the promised value or just fires the call. The methods share no
 * mutable state and can be called in any order. Only addFriend and askForFriend pass a Reject that
 * forwards failures to the inherited printErrorLog; the others call getValue with no handler.
 */
package com.syvero.relationship.router;

import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 联系人模块router
 */

public class ContactModuleRouter extends BaseModuleRouter {

    /**
     * Scheme and host are combined with each path constant on every open call, so changing either
     * one retargets every route in this class.
     */
    private final String scheme = "toon";

    private final String host = "contactProvider";

    //添加好友
    private final String path_addFriend = "/addFriend";

    //询问好友
    private final String path_askForFriend = "/askForFriend";

    //同意添加好友
    private static final String path_acceptFriendRequest = "/acceptFriendRequest";

    //更新remark name
    private static final String path_updateRemarkName = "/updateRemarkName";

    //两个人是不是朋友关系
    private static final String path_isFriend = "/isFriend";

    //更新所有的联系人
    private static final String path_updateAllContactFeed = "/updateAllContactFeed";

    /**
     * 添加好友
     *
     * @param  friendNote
     */
    public Observable<Object> addFriend(TNPAddFriendInput friendNote) {
        // The whole input object travels under the single key "input", the same key that
        // askForFriend, acceptFriendRequest and updateRemarkName use.
        HashMap<String, Object> map = new HashMap<>();
        map.put("input", friendNote);
        // The cast checks only that the value is an Observable, not its element type, and a null
        // value comes back as null.
        return (Observable<Object>) AndroidRouter.open(scheme, host, path_addFriend, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, host, path_addFriend, e);
            }
        });
    }

    /**
     * 向对方请求添加好友
     *
     * @param  friendNote
     */
    public Observable<Object> askForFriend(TNPAskForFriendInput friendNote) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("input", friendNote);
        return (Observable<Object>) AndroidRouter.open(scheme, host, path_askForFriend, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, host, path_askForFriend, e);
            }
        });
    }


    /**
     * 同意添加朋友的请求
     *
     * @param friendNote
     */
    public Observable<Object> acceptFriendRequest(TNPAcceptContactFriendInput friendNote) {
        Map<String, Object> map = new HashMap<>();
        map.put("input", friendNote);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_acceptFriendRequest, map);
        return (Observable<Object>) cPromise.getValue();
    }


    /**
     * 修改remark name
     */
    public Observable<Object> updateRemarkName(TNPContactFriendInput input) {
        Map<String, Object> map = new HashMap<>();
        map.put("input", input);
        return (Observable<Object>) AndroidRouter.open(scheme, host, path_updateRemarkName, map).getValue();
    }

    /**
     * 两个人是不是朋友关系
     *
     * @param myFeedId
     * @param friendFeedId
     */
    public Boolean isFriend(final String myFeedId, final String friendFeedId) {
        // Both ids go as separate keys rather than as an input object. The result is a boxed
        // Boolean, so a null value casts to null, and unboxing that into a boolean at the call
        // site would throw.
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        map.put("friendFeedId", friendFeedId);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_isFriend, map);
        return (Boolean) cPromise.getValue();
    }

    /**
     * 更新所有的联系人
     */
    public void updateAllContactFeed() {
        // Uses the open overload with no parameter map and fires call without reading any result.
        AndroidRouter.open(scheme, host, path_updateAllContactFeed).call();
    }

}
