/*
 * Exposes the contact provider's operations as plain Java methods. Each method puts its arguments
 * into a HashMap under the key names that route reads, then opens a path under the toon scheme and
 * the contactProvider host. Methods that produce a value read it with getValue and cast it, and
 * Observable results are also wrapped with the inherited filterNull. Methods that only trigger an
 * action, such as opening a picker screen or deleting records, use call instead. Every route
 * passes a Reject callback that logs the scheme, host and path through printLog, and the class
 * holds no state beyond its two route fields.
 */
package com.syvero.interact.trends.router;

import android.app.Activity;

import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.syvero.toon.router.provider.feed.TNPStaffCardItem;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/***
 * feed: 通讯录
 */

public class ContactModuleRouter extends BaseModuleRouter{

    /**
     * Every method reads both route fields twice, once to open the route and once inside its
     * Reject callback, so changing a field moves the calls and their log lines together.
     */
    public final String scheme = "toon";
    public final String host = "contactProvider";


    /**
     * The input object is passed whole under the key input. The route's value is cast to a raw
     * Observable, so its element type is not checked here, and the result then goes through
     * filterNull.
     */
    public Observable<Object> acceptContactFriendRequest(TNPAcceptContactFriendInput input) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("input", input);
        return filterNull((Observable) AndroidRouter.open(scheme, host, "/acceptContactFriendRequest", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                // Only the route is logged; the exception e is not forwarded, so the caller gets
                // whatever getValue returns after the failure.
                printLog(scheme, host, "/acceptContactFriendRequest");
            }
        }));
    }

    public Observable<Object> addContactFriend(TNPAddContactFriendInput input) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("input", input);
        return filterNull((Observable) AndroidRouter.open(scheme, host, "/addContactFriend", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/addContactFriend");
            }
        }));
    }

    /**
     * Follows the same pattern as acceptContactFriendRequest and differs only in the input type
     * and the path.
     */
    public Observable<Object> addFriend(TNPAddFriendInput input) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("input", input);
        return filterNull((Observable) AndroidRouter.open(scheme, host, "/addFriend", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/addFriend");
            }
        }));
    }

    public Observable<Object> askForFriend(TNPAskForFriendInput input) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("input", input);
        return filterNull((Observable) AndroidRouter.open(scheme, host, "/askForFriend", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/askForFriend");
            }
        }));
    }

    /**
     * Returns the route's Boolean as it is. If the route yields null, this method returns null,
     * unlike isColleague, and unboxing that in a caller throws NullPointerException. A value of
     * another type makes the cast throw ClassCastException.
     */
    public Boolean isFriend(String myFeedId, String friendFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        map.put("friendFeedId", friendFeedId);
        return (Boolean) AndroidRouter.open(scheme, host, "/isFriendByCommon", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/isFriendByCommon");
            }
        });
    }

    /**
     * Uses the colleague path /getColleagueMyFeedIdByCommon, while getMyFeedIds below uses the
     * contact path and takes the friend's feed id instead.
     */
    public String getMyFeedIdByFeedId(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return (String) AndroidRouter.open(scheme, host, "/getColleagueMyFeedIdByCommon", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getColleagueMyFeedIdByCommon");
            }
        });
    }

    /**
     * The cast to List<String> is unchecked, so an element of another type fails with
     * ClassCastException only when a caller reads it as a String.
     */
    public List<String> getMyFeedIds(String friendFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("friendFeedId", friendFeedId);
        return (List<String>) AndroidRouter.open(scheme, host, "/getContactMyFeedIdByCommon", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getContactMyFeedIdByCommon");
            }
        });
    }

    /**
     * The card feed id is sent under the key feedId. As with getMyFeedIds, the list cast does not
     * check the ContactFeed element type at run time.
     */
    public List<ContactFeed> getContactsByCardFeedId(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return (List<ContactFeed>) AndroidRouter.open(scheme, host, "/getContactByMyFeedIdByCommon", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getContactByMyFeedIdByCommon");
            }
        });
    }

    /**
     * Opens the contact picker from activity. The resultFeedIdList argument is sent under the key
     * ignoreList, and both lists are put in the map even when they are null or empty, unlike in
     * openTrendsContactChoosePeople. requestCode is passed through unchanged.
     */
    public void openContactChoosePeople(Activity activity, int operateType, String feedId, ArrayList<String> feedIds, ArrayList<String> resultFeedIdList, int requestCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("operateType", operateType);
        map.put("feedId", feedId);
        map.put("feedIds", feedIds);
        map.put("ignoreList", resultFeedIdList);
        map.put("requestCode", requestCode);
        // call returns no value, so nothing chosen in the picker comes back through this method.
        AndroidRouter.open(scheme, host, "/openContactChoosePeople", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openContactChoosePeople");
            }
        });
    }


    /**
     * oldFeedId is sent under the key feedId, and the Observable from the route passes through
     * filterNull like the friend requests above.
     */
    public Observable<Object> deleteFeedIdContactRelation(String oldFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", oldFeedId);
        return filterNull((Observable) AndroidRouter.open(scheme, host, "/deleteFeedIdContactRelation", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/deleteFeedIdContactRelation");
            }
        }));
    }

    /**
     * Deletes by a single my-feed id; deleteContactByMyFeedIdList below sends a whole list in one
     * route call.
     */
    public void deleteContact(String myFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        AndroidRouter.open(scheme, host, "/deleteContactByCommon", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/deleteContactByCommon");
            }
        });
    }

    /**
     * The result is cast to Boolean, and a null result is returned as false.
     */
    public boolean isColleague(String myFeedId, String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        map.put("feedId", feedId);
        Boolean result = (Boolean) AndroidRouter.open(scheme, host, "/isColleagueByCommon", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/isColleagueByCommon");
            }
        });
        return result != null && result;
    }

    /**
     * Opens the same picker path as openContactChoosePeople, with operateType fixed at 0 and no
     * feedIds or ignoreList keys; currentId is sent as feedId.
     */
    public void openNormalChoosePeople(Activity activity, String currentId, String name,int requestCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("feedId", currentId);
        map.put("requestCode", requestCode);
        map.put("operateType", 0);
        AndroidRouter.open(scheme, host, "/openContactChoosePeople", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openContactChoosePeople");
            }
        });
    }

    /**
     * Uses the same picker path again. isCreateGroup is sent under the key groupChatOperate, and
     * operateType comes from the caller.
     */
    public void openContactCreateGroupChoosePeople(Activity activity, int operateType, String feedId, String title, int isCreateGroup,
                                                   int requestCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("operateType", operateType);
        map.put("feedId", feedId);
        map.put("groupChatOperate", isCreateGroup);
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openContactChoosePeople", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openContactChoosePeople");
            }
        });
    }

    /**
     * The whole list is sent as one value under myFeedIdList, so one route call covers every id.
     */
    public void deleteContactByMyFeedIdList(List<String> feedIdList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedIdList", feedIdList);
        AndroidRouter.open(scheme, host, "/deleteContactByMyFeedIdListByCommon", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/deleteContactByMyFeedIdListByCommon");
            }
        });
    }

    /**
     * The staff card items are passed as one list under feedList, not item by item.
     */
    public void addOrUpdateColleague(List<TNPStaffCardItem> feedList) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedList", feedList);
        AndroidRouter.open(scheme, host, "/addOrUpdateColleagueByCommon", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/addOrUpdateColleagueByCommon");
            }
        });
    }

    /**
     * Targets the colleague records through its own path, separate from deleteContact, which uses
     * /deleteContactByCommon.
     */
    public void deleteColleagueByMyFeedId(String myFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        AndroidRouter.open(scheme, host, "/deleteColleagueByMyFeedIdByCommon", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/deleteColleagueByMyFeedIdByCommon");
            }
        });
    }

    /**
     * The map carries the constant operateType 8. feedIds and ignoreList are added only when they
     * are non-null and non-empty, so an empty ignoreList, for example, leaves the key out of the
     * map instead of sending an empty list.
     */
    public void openTrendsContactChoosePeople(Activity activity ,int operateType, String feedId, ArrayList<String> feedIds, ArrayList<String> ignoreList, int requestCode){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("feedId", feedId);
        map.put("requestCode", requestCode);
        map.put("operateType", 8);
        if(feedIds!=null && feedIds.size()>0){
            map.put("feedIds", feedIds);
        }
        if(ignoreList!=null && ignoreList.size()>0){
            map.put("ignoreList", ignoreList);
        }
        AndroidRouter.open(scheme, host, "/openContactChoosePeople", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openContactChoosePeople");
            }
        });
    }

    /**
     * ContactFeedId is sent under friendFeedId and myFeedId under myFeedId, the same keys isFriend
     * uses for the two sides of a relation.
     */
    public ContactFeed getContactFeed(String myFeedId, String ContactFeedId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        map.put("friendFeedId", ContactFeedId);
        return (ContactFeed) AndroidRouter.open(scheme, host, "/getContactFeed", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getContactFeed");
            }
        });
    }

}
