/*
 * Routes friend-tag operations to the markManageProvider host: opening screens to edit a tag, show
 * a tag popup, pick a tag or create one; reading which tags a friend is in; and removing a friend
 * from a tag. The four screen openers fire the route with call() and no rejection handler. The two
 * data methods use getValue with a Reject that logs the route address, then cast the untyped
 * result. Scheme, host and paths are per-instance fields rather than static constants.
 */
package com.syvero.toon.router;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.router.provider.contact.TNPFriendTagInputForm;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class MarkManageModuleRouter extends FrameBaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "markManageProvider";

    private final String path_openLabelUpdate = "/openLabelUpdate";
    public void openLabelUpdate(Activity context, ArrayList<ContactHeadBean> selectList,String friendTagId, String tagName) {
        HashMap<String, Object> params = new HashMap<>();
        // The Activity parameter is named context but is stored under the key "activity".
        params.put("activity", context);
        params.put("selectList", selectList);
        params.put("friendTagId", friendTagId);
        params.put("tagName", tagName);
        AndroidRouter.open(scheme, host, path_openLabelUpdate, params)
                .call();
    }

    private final String path_openMarkManageDialog = "/openMarkManage";
    /**
     * 增加 标签PopupWindow
     */
    public void openMarkManage(Activity activity, View view) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("view", view);
        AndroidRouter.open(scheme, host, path_openMarkManageDialog, params)
                .call();
    }

    private final String path_openFriendGroup = "/openFriendGroup";
    /**
     * 跳转到选择标签页
     *
     * @param activity
     * @param feedId
     * @param friendFeedId
     */
    public void openFriendGroup(Activity activity, String feedId, String friendFeedId, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        params.put("friendFeedId", friendFeedId);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openFriendGroup, params)
                .call();
    }

    /**
     * Holds the same path string as path_openMarkManageDialog, so openMarkManage and
     * openMarkManageActivity reach one route. They differ only in their extra key: "view" there,
     * "currentId" here.
     */
    private final String path_openMarkManageActivity = "/openMarkManage";
    /**
     * 在标签无数据的情况下，提示去创建
     *
     * @param activity
     * @param currentId
     */
    public void openMarkManageActivity(Activity activity, String currentId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("currentId", currentId);
        AndroidRouter.open(scheme, host, path_openMarkManageActivity, params)
                .call();
    }

    private String path_getTagRelation = "/getTagRelation";
    /**
     * 获取好友所在的标签
     *
     * @param feedId
     * @param friendFeedId
     */
    public List<String> getTagRelation(String feedId, String friendFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("friendFeedId", friendFeedId);
        // The unchecked cast takes the route's value as a List of strings, and a null from
        // getValue is returned unchanged. A non-List value throws ClassCastException at this cast,
        // while a List holding other types fails only when an element is read as a String.
        return (List<String>) AndroidRouter.open(scheme, host, path_getTagRelation, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(ContactModuleRouterFrame.class.getSimpleName(), scheme, host, path_getTagRelation);
                    }
                });
    }

    private String path_removeFriendFromGroup = "/removeFriendFromGroup";

    /**
     * 将朋友从分组中移除
     */
    public Observable<Object> removeFriendFromGroup(TNPFriendTagInputForm inputForm){
        HashMap<String, Object> params = new HashMap<>();
        params.put("input", inputForm);
        // The route value is cast to Observable<Object> before filterNull receives it. The whole
        // form travels under the single key "input".
        return filterNull((Observable<Object>)AndroidRouter.open(scheme, host, path_removeFriendFromGroup, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(ContactModuleRouterFrame.class.getSimpleName(), scheme, host, path_removeFriendFromGroup);
                    }
                }));
    }
}
