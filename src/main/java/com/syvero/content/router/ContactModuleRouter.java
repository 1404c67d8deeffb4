package com.syvero.content.router;

import android.app.Activity;

import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ContactModuleRouter extends BaseModuleRouter {
    //协议头
    public final String scheme = "toon";
    public final String host = "contactProvider";

    /**
     * Fixed operateType value sent by openTrendsContactChoosePeople.
     */
    public final int eight = 8;

    public Observable<Object> addFriend(TNPAddFriendInput input) {
        Map<String, Object> param = new HashMap<>(1);
        param.put("input", input);
        //路由打开方式
        Observable<Object> result = (Observable<Object>) AndroidRouter.open(scheme, host, "/addFriend", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/addFriend");
            }
        });
        return filterNull(result);
    }

    /**
     * Passes every argument unconditionally; the selection list travels under the key feedIds, the
     * same key the trends variant uses.
     */
    public void openContactChoosePeople(Activity activity, int operateType, String feedId, ArrayList<String> selectList,
                                        ArrayList<String> ignoreList, int requestCode) {
        //路由参数
        Map<String, Object> param = new HashMap<>(6);
        param.put("activity", activity);
        param.put("operateType", operateType);
        param.put("feedId", feedId);
        param.put("feedIds", selectList);
        param.put("ignoreList", ignoreList);
        param.put("requestCode", requestCode);
        //路由打开方式
        AndroidRouter.open(scheme, host, "/openContactChoosePeople", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openContactChoosePeople");
            }
        });
    }

    /**
     * Reuses the same provider path as openContactChoosePeople but omits feedIds and ignoreList
     * when they are null or empty, so the provider sees the key as absent rather than as an empty
     * list.
     */
    public void openTrendsContactChoosePeople(Activity activity, int operateType, String feedId, ArrayList<String> feedIds,
                                              ArrayList<String> ignoreList, int requestCode) {
        //路由参数
        Map<String, Object> param = new HashMap<>(5);
        param.put("activity", activity);
        param.put("feedId", feedId);
        param.put("requestCode", requestCode);
        // The operateType argument is ignored and 8 is always sent.
        param.put("operateType", eight);
        // For example, an empty selection list leaves only activity, feedId, requestCode and
        // operateType in the map.
        if (feedIds != null && feedIds.size() > 0) {
            param.put("feedIds", feedIds);
        }
        if (ignoreList != null && ignoreList.size() > 0) {
            param.put("ignoreList", ignoreList);
        }
        //路由打开方式
        AndroidRouter.open(scheme, host, "/openContactChoosePeople", param).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openContactChoosePeople");
            }
        });
    }

    public ContactFeed getContactFeed(String myFeedId, String friendFeedId) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("myFeedId", myFeedId);
        param.put("friendFeedId", friendFeedId);
        //路由打开方式
        ContactFeed result = (ContactFeed) AndroidRouter.open(scheme, host, "/getContactFeed", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getContactFeed");
            }
        });
        return result;
    }

}
