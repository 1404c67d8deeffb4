/*
 * Exposes group operations through two hosts under the toon scheme. host_group serves screen
 * openings, group lists, join requests, member cards and group lookups, while host_feed_group
 * serves group search and the group aspect value. Each method packs its arguments into a HashMap,
 * opens the route, and either casts the returned value or wraps a returned Observable with
 * filterNull. The Reject callback logs with the same host the method opened, so each log line
 * names the provider that was called.
 */
package com.syvero.interact.trends.router;

import android.app.Activity;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.router.provider.group.TNPGroupCardListOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/***
 * group: 群
 */
public class GroupModuleRouter extends BaseModuleRouter {

    /**
     * The two hosts share one scheme; a method must use the same host field in both open and
     * printLog, or failures are logged under the other provider.
     */
    public final String scheme = "toon";
    public final String host_group = "forumProvider";
    public final String host_feed_group = "FeedGroupProvider";

    /**
     * isManager is sent under the key source and titleName under title. The route runs through
     * getValue and its return value is discarded.
     */
    public void openContactTendsGroupActivity(Activity activity, String currentId, int isManager, String titleName, int requestCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("feedId", currentId);
        map.put("source", isManager);
        map.put("title", titleName);
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host_group, "/openContactTendsGroupActivity", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_group, "/openContactTendsGroupActivity");
            }
        });
    }

    /**
     * The input form is sent under the key from, not input as in applyJoinGroup and
     * getListGroupCard.
     */
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm input) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("from", input);
        return filterNull((Observable) AndroidRouter.open(scheme, host_group, "/getListGroup", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_group, "/getListGroup");
            }
        }));
    }

    /**
     * The Observable result is cast raw and passed to filterNull, so the declared
     * TNPGroupAcceptJoinOutputForm element type is not checked here.
     */
    public Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm input){
        HashMap<String, Object> map = new HashMap<>();
        map.put("input", input);
        return filterNull((Observable) AndroidRouter.open(scheme, host_group, "/applyJoinGroupRX", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_group, "/applyJoinGroupRX");
            }
        }));
    }

    /**
     * Follows the same raw-cast and filterNull pattern as applyJoinGroup, on its own path.
     */
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input){
        HashMap<String, Object> map = new HashMap<>();
        map.put("input", input);
        return filterNull((Observable) AndroidRouter.open(scheme, host_group, "/getListGroupCardRX", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_group, "/getListGroupCardRX");
            }
        }));
    }

    /**
     * feedId is sent as fromFeedId. Like openContactTendsGroupActivity, this runs getValue and
     * ignores what it returns.
     */
    public void openApplicationMembersActivity(Activity context, String feedId, String groupFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        map.put("fromFeedId", feedId);
        map.put("groupFeedId", groupFeedId);
        AndroidRouter.open(scheme, host_group, "/openApplicationMembersActivity", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_group, "/openApplicationMembersActivity");
            }
        });
    }

    /**
     * commentpointsId is sent under the key feedId, and the result is cast to TNPGroupOutputForm.
     * A null result is returned as null.
     */
    public TNPGroupOutputForm getGroupOutputFormFeedId(String commentpointsId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", commentpointsId);
        return (TNPGroupOutputForm) AndroidRouter.open(scheme, host_group, "/getGroupOutputFormFeedId", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_group, "/getGroupOutputFormFeedId");
            }
        });
    }

    /**
     * The cast to List<String> is unchecked, so an element of the wrong type fails only when a
     * caller reads it.
     */
    public List<String> getCardFeedIdListByFeedId(String groupFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", groupFeedId);
        return (List<String>) AndroidRouter.open(scheme, host_group, "/getCardFeedIdListByFeedId", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_group, "/getCardFeedIdListByFeedId");
            }
        });
    }

    /**
     * Goes to host_feed_group, not host_group. myFeedId is sent as feedId and key as
     * searchContent, and the path is /getMyGroupBySearchTwo.
     */
    public List<TNPFeed> getMyGroupBySearch(String myFeedId, String type, String key) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", myFeedId);
        map.put("type", type);
        map.put("searchContent", key);
        return (List<TNPFeed>) AndroidRouter.open(scheme, host_feed_group, "/getMyGroupBySearchTwo", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_feed_group, "/getMyGroupBySearchTwo");
            }
        });
    }

    /**
     * Also uses host_feed_group. It returns the route's Integer unchanged, so a null result stays
     * null and unboxing it in a caller would throw NullPointerException.
     */
    public Integer getGroupAspect(String myFeedId, String groupFeedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        map.put("groupFeedId", groupFeedId);
        return (Integer) AndroidRouter.open(scheme, host_feed_group, "/getGroupAspect", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_feed_group, "/getGroupAspect");
            }
        });

    }
}
