/*
 * Wraps calls to the relationshipProvider routes. Each public method packs its arguments into a
 * name-to-value map and opens the route made of the shared scheme, the host and one path constant.
 * Most methods fire the route with call() and ignore any answer. getUnReadNewFriend collects
 * results through a Resolve callback, and getRemark reads a value back with getValue.
 */
package com.syvero.contact.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.contact.bean.FriendUnConfirmFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelationshipModuleRouter extends BaseModuleRouter{
    //约定路由的host和scheme
    public final String host = "relationshipProvider";
    /**
     * Every route opened in this class combines this scheme and the host above with one of the
     * path constants below.
     */
    public final String scheme = "toon";

    //API定义路由Url
    public static final String path_openFriendAddPage = "/openFriendAddPage";
    public static final String path_openFriendNewPage = "/openFriendNewPage";
    public static final String path_updateNewFriend = "/updateNewFriend";
    public static final String path_getUnReadNewFriend = "/getUnReadNewFriend";
    public static final String path_setNewFriendStatus = "/setNewFriendStatus";
    public static final String path_deleteTwoJumpFriend = "/deleteTwoJumpFriend";
    public static final String path_getRemark = "/getRemark";
    public static final String path_setRemark = "/setRemark";
    public static final String path_deleteAllExchangeData ="/deleteAllExchangeData";



    //跳转添加联系人页面
    public void openFriendAddPage(Activity activity){
        // The Activity travels as a map value under the key activity, and no other argument is
        // sent.
        Map<String,Object> param = new HashMap<>();
        param.put("activity", activity);
        AndroidRouter.open(scheme, host, path_openFriendAddPage,param).call();
    }
    public void openFriendNewPage(Activity activity,String feedId){
        Map<String,Object> param = new HashMap<>();
        param.put("activity", activity);
        // feedId is put even when null or empty, unlike setNewFriendStatus, which leaves empty
        // optional keys out.
        param.put("feedId",feedId);
        AndroidRouter.open(scheme, host, path_openFriendNewPage,param).call();
    }
    public void updateNewFriend() {
        // No parameter map is built, so the route is opened with its path alone.
        AndroidRouter.open(scheme, host, path_updateNewFriend).call();
    }

    /**
     * Returns the provider's entries for feedId, minus those whose status is "1" (already
     * friends). feedList is returned right after call(), so it holds only what the Resolve
     * callback has added by then. It stays empty on rejection or when the result is null or empty.
     */
    public List<FriendUnConfirmFeed> getUnReadNewFriend(String feedId) {
        Map<String,Object> param = new HashMap<>();
        param.put("feedId", feedId);
        List<FriendUnConfirmFeed> feedList =new ArrayList<>();
        // Collects the entries to drop, so they are removed once after the scan and not while the
        // list is being iterated.
        final List<FriendUnConfirmFeed> isFriendFeedList =new ArrayList<>();
        AndroidRouter.open(scheme, host, path_getUnReadNewFriend, param).call(new Resolve<List<FriendUnConfirmFeed>>() {
            @Override
            public void call(List<FriendUnConfirmFeed> result) {
                if (result != null && result.size() > 0) {
                    feedList.addAll(result);
                    for (int i = 0; i < result.size(); i ++){
                        // TextUtils.equals accepts null, so an entry with a null status is kept.
                        // For example, statuses "0", "1" and null keep the first and third
                        // entries.
                        if (TextUtils.equals(result.get(i).getStatus(), "1")){
                            //已经是好友的tp不显示
                            isFriendFeedList.add(result.get(i));
                        }
                    }

                    // removeAll drops every element of feedList that equals one in
                    // isFriendFeedList.
                    feedList.removeAll(isFriendFeedList);

                }
            }
        }, new Reject() {
            // The rejection is swallowed, and the caller gets the list as it stands.
            @Override
            public void call(Exception e) {

            }
        });
        return feedList;
    }

    public void setNewFriendStatus(String friendFeedId ,String myFeedId,String mobile , String status) {
        Map<String,Object> param = new HashMap<>();
        param.put("friendFeedId", friendFeedId);
        // myFeedId and mobile are optional: a null or empty value leaves its key out of the map.
        // friendFeedId and status are always put, even when null.
        if(!TextUtils.isEmpty(myFeedId)){
            param.put("myFeedId", myFeedId);
        }
        if(!TextUtils.isEmpty(mobile)){
            param.put("mobile", mobile);
        }
        param.put("status", status);
        AndroidRouter.open(scheme, host, path_setNewFriendStatus, param).call();
    }

    public void deleteTwoJumpFriend(String twoJumpFriendId,String myFeedId) {
        Map<String,Object> param = new HashMap<>();
        param.put("twoJumpFriendId", twoJumpFriendId);
        param.put("myFeedId", myFeedId);
        AndroidRouter.open(scheme, host, path_deleteTwoJumpFriend, param).call();
    }

    public String getRemark(String friendFeedId,String myFeedId,String mobile) {
        Map<String,Object> param = new HashMap<>();
        param.put("friendFeedId", friendFeedId);
        param.put("myFeedId", myFeedId);
        param.put("mobile", mobile);
        // getValue returns an Object, which is cast to String. The Reject handler ignores the
        // exception.
        return (String) AndroidRouter.open(scheme, host, path_getRemark, param).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }
    public void setRemark(String friendFeedId,String myFeedId,String remark) {
        Map<String,Object> param = new HashMap<>();
        param.put("friendFeedId", friendFeedId);
        param.put("myFeedId", myFeedId);
        param.put("remark", remark);
        AndroidRouter.open(scheme, host, path_setRemark, param).call();
    }
    public void deleteAllExchangeData(){
        // Opened without a parameter map, like updateNewFriend.
        AndroidRouter.open(scheme,host,path_deleteAllExchangeData).call();
    }
}
