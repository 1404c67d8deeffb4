/*
 * Sends new-friend actions to the relationship provider: setting an accept or reject status, and
 * deleting a new-friend message. Each method builds a map under the provider's key names and
 * routes it with AndroidRouter; only the status update logs failures through printLog.
 */
package com.syvero.card.router;

import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能: 关系链，也就是通讯录， 新的朋友
 */
public class RelationShipModuleRouter extends BaseModuleRouter{

    public final String scheme = "toon";
    public final String host = "relationshipProvider";


    /**
     * 功能描述: 向服务器发送 接受或拒绝某人添加我为好友
     **/
    public void setNewFriendStatus(String feedId, String myFeedId, String myPhone, String status) {
        Map<String, Object> params = new HashMap<>();
        // Keys differ from the parameter names (friendFeedId, mobile) and from
        // deleteNewFriendMessage, which uses feedId and phone.
        params.put("friendFeedId", feedId);
        params.put("myFeedId", myFeedId);
        params.put("mobile", myPhone);
        params.put("status", status);
        AndroidRouter.open(scheme, host, "/setNewFriendStatus", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/setNewFriendStatus");
            }
        });
    }

    /**
     * 功能描述: 删除消息，从数据库，不用到服务器
     **/
    public void deleteNewFriendMessage(String friendFeedId, String myFeedId, String mobile) {
        Map<String, Object> params = new HashMap<>();
        // Empty or null strings are left out of the map. For example, a null mobile yields a map
        // with only feedId and myFeedId, and if all three are empty the route opens with an empty
        // map.
        if (!TextUtils.isEmpty(friendFeedId)) {
            params.put("feedId", friendFeedId);
        }
        if (!TextUtils.isEmpty(myFeedId)) {
            params.put("myFeedId", myFeedId);
        }
        if (!TextUtils.isEmpty(mobile)) {
            params.put("phone", mobile);
        }
        AndroidRouter.open(scheme, host, "/deleteNewFriendMessage", params).call();
    }

}
