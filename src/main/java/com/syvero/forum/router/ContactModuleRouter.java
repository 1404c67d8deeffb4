/*
 * Gives forum code typed access to the contact provider, addressed by the scheme and host
 * constants below. Each method packs its arguments into a string-keyed map and opens one route
 * path through AndroidRouter. It then either fires the route with call() or reads a result with
 * getValue() and casts it to the expected type. Many methods pass a Reject that only logs the
 * exception through the base-class helpers; some pass none. The methods share no mutable state
 * beyond the path strings, so they need no call order.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumTalentListBean;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.FeedSelectConfig;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ContactModuleRouter extends BaseForumModuleRouter {

    /**
     * Every route in this class is opened under this scheme and host pair; both are public so
     * other code can name the same provider.
     */
    public static final String scheme = "toon";
    public static final String host = "contactProvider";
    private static final String path_getFriendIdList = "/getFriendIdList";
    private static final String path_openContactChoosePeople = "/openFeedSelect";
    private static final String path_openContactChoosePeopleOld = "/openContactChoosePeople";
    private String path_isFriend = "/isFriend";

    /**
     * 获得已经关注的Feed id列表
     *
     * @param friendCount 最多返回个数
     */
    public List<String> getFriendIdList(int friendCount) {
        // The limit travels as a boxed Integer under "friendCount"; no capping happens here, so
        // any limit is applied by whatever handles the route.
        Map<String, Object> params = new HashMap<>();
        params.put("friendCount", friendCount);
        // The Reject only logs the exception with scheme, host and path; it does not rethrow.
        Object obj = AndroidRouter.open(scheme, host, path_getFriendIdList, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_getFriendIdList, e);
            }
        });
        // The cast is unchecked: a non-null result that is not a List throws ClassCastException
        // here, and element types are only checked when the strings are read.
        if (obj != null) {
            return (List<String>) obj;
        }
        return null;
    }

    /**
     * Feed中的 需要加人 直接调取联系人模块的加人界面
     */
    public void openContactChoosePeople(final Activity activity, final int operateType, final String feedId, ArrayList<String> feedIds, ArrayList<String> ignoreList, String friendFeedIdOrGroupId, int groupChatOperate,int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The route takes a single FeedSelectConfig object instead of the flat keys used by
        // openContactChoosePeopleOld.
        FeedSelectConfig configBean = new FeedSelectConfig();
        configBean.setMyFeedId(feedId);
        configBean.setMaxSelectCount(50);
        // The hint text is read from the activity's resources, so a null activity throws
        // NullPointerException here, before any route is opened.
        configBean.setExceedMaxSelectHint(activity.getResources().getString(R.string.forum_invite_member_out_max));
        // operateType 9 adds a lower bound. For example, operateType 9 allows 2 to 50 selections,
        // and any other value sets only the cap of 50.
        if (operateType == 9) {
            configBean.setMinSelectCount(2);
        }
        params.put("config",configBean);
        params.put("requestCode",requestCode);
        // call() fires the route without reading a result; a failure is only logged.
        AndroidRouter.open(scheme, host, path_openContactChoosePeople, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_openContactChoosePeople, e);
            }
        });
    }

    /**
     * Feed中的 需要加人 直接调取联系人模块的加人界面
     */
    public void openContactChoosePeopleOld(final Activity activity, final int operateType, final String feedId, String friendFeedIdOrGroupId, int groupChatOperate,int requestCode) {
        // The older route receives flat keys instead of a config object; operateType, feedId and
        // friendFeedIdOrGroupId are passed through unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("operateType", operateType);
        params.put("feedId", feedId);
        params.put("friendFeedIdOrGroupId", friendFeedIdOrGroupId);
        // Same operateType 9 case as above, but sent as the flag isLimitLeast. For other types the
        // key is left out of the map altogether rather than set to false.
        if (operateType == 9) {
            params.put("isLimitLeast", true);
        }
        params.put("requestCode",requestCode);
        AndroidRouter.open(scheme, host, path_openContactChoosePeopleOld, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ContactModuleRouter.class.getSimpleName(), scheme, host, path_openContactChoosePeopleOld, e);
            }
        });
    }

    /**
     * 是否为好友
     *
     * @param myFeedId
     * @param friendFeedId
     * @return 是/否
     */
    public boolean isFriend(String myFeedId, String friendFeedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendFeedId);
        // There is no Reject here; a null or non-Boolean result from the route counts as not a
        // friend.
        Object obj = AndroidRouter.open(scheme, host, path_isFriend, params)
                .getValue();
        // Only Boolean.TRUE yields true. Boolean.FALSE, null, or a non-Boolean value such as the
        // String "true" all yield false.
        return obj instanceof Boolean && (Boolean) obj;
    }

    /**
     * Instance fields declared mid-class; they are read only by the bean-based addFriend and by
     * askForFriend.
     */
    private String path_addFriend = "/addFriend";
    private String path_askForFriend = "/askForFriend";
/**
 * 添加好友
 */
    public Observable<Object> addFriend(ForumTalentListBean bean, String feedId, String name) {
        // The caller's own feed id and name always go in. The friend fields are filled only when
        // bean is non-null; otherwise they keep TNPAddFriendInput's defaults.
        TNPAddFriendInput tnpinput = new TNPAddFriendInput();
        tnpinput.setFeedId(feedId);
        tnpinput.setTitle(name);
        if (bean != null) {
            tnpinput.setFriendFeedId(bean.getFeedId());
            tnpinput.setFriendTitle(bean.getName());
            tnpinput.setFriendUserId(bean.getUserid());
        }
        // fromWhere is fixed at 5 for every request built by this overload; the input-taking
        // addFriend overload does not set it.
        tnpinput.setFromWhere(5);
        Map<String, Object> params = new HashMap<>();
        params.put("input", tnpinput);
        Object obj = AndroidRouter.open(scheme, host, path_addFriend, params)
                .getValue(
                        new Reject() {
                            @Override
                            public void call(Exception e) {
                                // Only scheme, host and path are logged; the exception itself is
                                // dropped.
                                printLog(scheme, host, path_addFriend);
                            }
                        }
                );
        // A null result passes the cast and goes on to filterNull; a non-null value that is not an
        // Observable throws ClassCastException before filterNull is reached.
        return filterNull((Observable<Object>)obj);
    }
/**
 * 申请添加好友
 */
    public Observable<Object> askForFriend(ForumTalentListBean bean, String feedId, String name) {
        // Builds the same fields as addFriend, but in a TNPAskForFriendInput with no fromWhere,
        // and sends it to the askForFriend path.
        TNPAskForFriendInput tnpinput = new TNPAskForFriendInput();
        tnpinput.setFeedId(feedId);
        tnpinput.setTitle(name);
        if (bean != null) {
            tnpinput.setFriendFeedId(bean.getFeedId());
            tnpinput.setFriendTitle(bean.getName());
            tnpinput.setFriendUserId(bean.getUserid());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("input", tnpinput);
        Object obj = AndroidRouter.open(scheme, host, path_askForFriend, params)
                .getValue(
                        new Reject() {
                            @Override
                            public void call(Exception e) {
                                printLog(scheme, host, path_askForFriend);
                            }
                        }
                );
        return filterNull((Observable<Object>)obj);
    }

    /**
     * 获得与某个联系人关联的自己的feedId列表
     */
    private String path_getContactMyFeedId = "/getContactMyFeedId";
    /**
     * No Reject is attached. The result is cast the same unchecked way as in getFriendIdList.
     */
    public List<String> getContactMyFeedId(String friendFeedId){
        Map<String, Object> params = new HashMap<>();
        params.put("friendFeedId", friendFeedId);
        Object obj = AndroidRouter.open(scheme, host, path_getContactMyFeedId, params).getValue();
        if (obj != null) {
            return (List<String>) obj;
        }
        return null;
    }

    /**
     * 更新所有联系人Feed
     */
    public CPromise updateAllContactFeed() {
        // Returns the CPromise from open directly, with no parameters and no Reject attached,
        // leaving the caller to call or read it.
        return AndroidRouter.open(scheme, host, "/updateAllContactFeed");
    }

    /**
     * 获取联系人信息
     */
    public ContactFeed getContactFeed(String myFeedId, String friendFeedId){
        Map<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("friendFeedId", friendFeedId);
        Object obj = AndroidRouter.open(scheme, host, "/getContactFeed", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getContactFeed");
                    }
                });
        if (obj != null) {
            return (ContactFeed) obj;
        }
        return null;
    }

    /**
     * 添加好友
     */
    public Observable<Object> addFriend(TNPAddFriendInput input) {
        // Sends the caller's prepared input unchanged, so fromWhere and the friend fields are
        // whatever the caller set.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("input", input);
        Object obj = AndroidRouter.open(scheme, host, "/addFriend", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/addFriend");
                    }
                });
        return filterNull((Observable<Object>)obj);
    }

    private String path_getSpecContactList="/getSpecContactList";
    public List<ContactFeed> getContactsFeedIds(String myFeedId,List<String> friendIdList) {
        Map<String, Object> params = new HashMap<>();
        // The caller's feed id goes under "feedId" here, not "myFeedId" as in isFriend and
        // getContactFeed. No Reject is attached, and the List cast is unchecked.
        params.put("feedId", myFeedId);
        params.put("friendIdList", friendIdList);
        Object obj = AndroidRouter.open(scheme, host,path_getSpecContactList, params).getValue();
        if (obj != null) {
            return (List<ContactFeed>) obj;
        }
        return null;
    }
}
