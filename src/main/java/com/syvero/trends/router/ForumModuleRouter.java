/*
 * Connects to the forum providers with one navigation call, a permission lookup, a group lookup
 * and an Observable of forum info. Most routes use the forumFeedProvider host, but
 * getPermissionType queries forumProvider.
 */
package com.syvero.trends.router;

import android.app.Activity;

import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class ForumModuleRouter extends BaseModuleRouter {
    private final String scheme = "toon";
    private final String host = "forumFeedProvider";


    /**
     * 跳转到关系结构
     */
    public void toForumRelationActivity(Activity activity, String visitFeedId, String cardName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("visitFeedId", visitFeedId);
        map.put("cardName", cardName);
        AndroidRouter.open(scheme, host, "/toForumRelationActivity", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/toForumRelationActivity");
                    }
                });
    }


    /**
     * 获取权限状态
     *
     * @return int
     */
    public int getPermissionType(String cardFeedId, String groupFeedId) {
        // permissionType starts at 0 and stays 0 if anything in the try block throws. A null
        // result fails when the (int) cast unboxes it, and a non-Integer result fails the cast;
        // both exceptions are caught and ignored below.
        int permissionType = 0;
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("cardFeedId", cardFeedId);
            map.put("groupFeedId", groupFeedId);
            permissionType = (int) AndroidRouter.open(scheme, "forumProvider", "/getPermissionType", map)
                    .getValue(new Reject() {
                        @Override
                        public void call(Exception e) {
                            printLog(scheme, host, "/getPermissionType");
                        }
                    });
        } catch (Exception e) {
        }
        return permissionType;
    }

    public TNPGroupOutputForm getGroupOutputFormFeedId(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // Returns the provider's TNPGroupOutputForm cast directly, so a null passes through to the
        // caller.
        return (TNPGroupOutputForm) AndroidRouter.open(scheme, host, "/getGroupOutputFormFeedId", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getGroupOutputFormFeedId");
                    }
                });
    }

    public Observable<String> getForumMainInfo(String forumId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("forumId", forumId);
        // This Observable is not wrapped in filterNull, so when getValue yields null the caller
        // receives null rather than an Observable.
        return  (Observable<String>) AndroidRouter.open(scheme, host, "/getForumMainInfo_1", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getForumMainInfo_1");
                    }
                });
    }
}
