/*
 * Forwards contact and friend operations to the provider at host "contactProvider": accepting,
 * adding and requesting friends, friend checks, id lookups, deletions and opening the people
 * chooser. Each method puts its arguments into a new HashMap and opens one path. The methods that
 * return Observables hand the cast value to filterNull, the synchronous ones cast it straight to
 * Boolean or List, and the void ones fire the route with call. Every path except
 * updateAllContactFeed gets a Reject that logs scheme, host and path; updateAllContactFeed returns
 * the CPromise itself, so the caller decides how to read it.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class ContactModuleRouter extends BaseModuleRouter {
    /**
     * These are instance fields rather than static constants; the anonymous Reject classes read
     * them through the enclosing router.
     */
    public final String scheme = "toon";
    public final String host = "contactProvider";

    //验收通讯录请求
    public Observable<Object> acceptContactFriendRequest(TNPAcceptContactFriendInput input) {
        HashMap<String, Object> values = new HashMap<>();
        // The whole input bean goes under the single key "input", so its fields are not flattened
        // into the map.
        values.put("input", input);
        return filterNull((Observable<Object>) AndroidRouter.open(scheme, host, "/acceptContactFriendRequest", values)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/acceptContactFriendRequest");
                    }
                }));
    }

    //添加通讯录好友和分组
    public Observable<Object> addContactFriend(TNPAddContactFriendInput input) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("input", input);
        return filterNull((Observable<Object>) AndroidRouter.open(scheme, host, "/addContactFriend", values)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/addContactFriend");
                    }
                }));
    }

    //添加好友
    public Observable<Object> addFriend(TNPAddFriendInput input){
        HashMap<String,Object> map=new HashMap<>();
        map.put("input",input);
        CPromise cPromise=AndroidRouter.open(scheme,host,"/addFriend",map);
        return  filterNull((Observable<Object>)cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme,host,"/addFriend");
            }
        }));
    }

    //向对方请求通讯录
    public Observable<Object> askForFriend(TNPAskForFriendInput input){
        HashMap<String,Object> map=new HashMap<>();
        map.put("input",input);
        CPromise cPromise=AndroidRouter.open(scheme,host,"/askForFriend",map);
        return  filterNull((Observable<Object>)cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme,host,"/askForFriend");
            }
        }));
    }

    //是否是好友
    public Boolean isFriend(String myFeedId, String friendFeedId){
        HashMap<String,Object> map=new HashMap<>();
        map.put("myFeedId",myFeedId);
        map.put("friendFeedId",friendFeedId);
        CPromise cPromise=AndroidRouter.open(scheme,host,"/isFriend",map);
        // The result is a boxed Boolean that passes a null value through, so callers must not
        // unbox it directly.
        return  (Boolean)cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme,host,"/isFriend");
            }
        });
    }

    //根据friendFeedId获取myFeedId列表
    public List<String> getMyFeedIds(String friendFeedId){
        HashMap<String,Object> map=new HashMap<>();
        map.put("friendFeedId",friendFeedId);
        // The path is "/getContactMyFeedId", not a name matching this method, and the value is
        // cast to List<String> without checking element types.
        CPromise cPromise=AndroidRouter.open(scheme,host,"/getContactMyFeedId",map);
        return  (List<String>)cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme,host,"/getContactMyFeedId");
            }
        });
    }

    //从通讯录中移除该feedId
    public Observable<Object> deleteFeedIdContactRelation(String feedId) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("feedId", feedId);
        // The route returns an Observable that is handed to filterNull like the other Observable
        // methods here.
        return filterNull((Observable<Object>) AndroidRouter.open(scheme, host,
                "/deleteFeedIdContactRelation", values)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/deleteFeedIdContactRelation");
                    }
                }));
    }

    //根据 feedId 删除通讯录朋友关系
    public void deleteContact(String myFeedId) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("myFeedId", myFeedId);
        // Nothing is returned: the route is fired with call, and the Reject logs the route.
        AndroidRouter.open(scheme, host, "/deleteContact", values)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/deleteContact");
                    }
                });
    }

    //触发转发聊天的逻辑（单选人员）
    public void openNormalChoosePeople(Activity activity, String currentId,String name,int requestCode){
        HashMap<String, Object> values = new HashMap<>();
        values.put("activity", activity);
        values.put("feedId", currentId);
        values.put("requestCode", requestCode);
        // operateType is fixed at 0 here, while openContactCreateGroupChoosePeople takes it from
        // the caller; both open the same path.
        values.put("operateType", 0);
        AndroidRouter.open(scheme, host, "/openContactChoosePeople", values).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openContactChoosePeople");
            }
        });
    }
    //触发通讯录创建或添加群（多选人员）
    public void openContactCreateGroupChoosePeople(Activity activity, int operateType,String feedId,String title,int isCreateGroup,int requestCode){
        HashMap<String, Object> values = new HashMap<>();
        values.put("activity", activity);
        values.put("operateType", operateType);
        values.put("feedId", feedId);
        // The isCreateGroup argument is sent under the key "groupChatOperate", not under its own
        // name.
        values.put("groupChatOperate", isCreateGroup);
        values.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openContactChoosePeople", values).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openContactChoosePeople");
            }
        });
    }

    /**
     * 通讯录批量删除
     * @param  deleteFeedId 要删除的myFeedId列表
     */
    public void deleteContactByMyFeedIdList(List<String> deleteFeedId) {
        HashMap<String, Object> values = new HashMap<>();
        // The parameter is sent under the key "myFeedIdList", and the list is put in as given, so
        // an empty list is still sent.
        values.put("myFeedIdList", deleteFeedId);
        AndroidRouter.open(scheme, host, "/deleteContactByMyFeedIdList", values)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/deleteContactByMyFeedIdList");
                    }
                });
    }

    //触发更新通讯录遍历触发
    public CPromise updateAllContactFeed(){
        // The route is opened with no parameter map and no Reject; the CPromise is returned so the
        // caller chooses whether to call it or read it.
        return AndroidRouter.open(scheme, host, "/updateAllContactFeed");
    }

}
