package com.syvero.relationship.router;

import android.app.Activity;

import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

/**
 * 名片模块router (toon://cardProvider, toon://basicProvider)
 */
public class CardModuleRouter extends BaseModuleRouter {

    private static final String scheme = "toon";
    private static final String host = "cardProvider";
    /**
     * Used only by getAllMyCards; its error log reports this host, so log lines show which
     * provider failed.
     */
    private static final String host_basic = "basicProvider";

    private static final String path_openRelationOfCard = "/openRelationOfCard";
    private static final String path_openRelationOfCardWithSetResult = "/openRelationOfCardWithSetResult";
    private static final String path_getListCard = "/getListCard";
    private static final String path_getAllMyCards = "/getAllMyCards";
    private static final String path_getOrgCommunicateStatus = "/getOrgCommunicateStatus";

    /**
     * 打开选择关系(交换名片)页面
     */
    public void openRelationOfCard(Activity activity, RelationOfCardBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        // The map keys must match the names the card provider reads; the activity goes under
        // "context".
        map.put("context", activity);
        map.put("bean", bean);
        AndroidRouter.open(scheme, host, path_openRelationOfCard, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, host, path_openRelationOfCard, e);
            }
        });
    }

    /**
     * 打开选择关系页面，结果返回给activity
     */
    public void openRelationOfCardNeedSetResult(Activity activity, RelationOfCardBean bean) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", activity);
        map.put("bean", bean);
        // The fixed request code 2 is the code the activity receives when the relationship page
        // returns its result.
        map.put("requestCode", 2);
        AndroidRouter.open(scheme, host, path_openRelationOfCardWithSetResult, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, host, path_openRelationOfCardWithSetResult, e);
            }
        });
    }

    /**
     * 获取名片详情
     */
    public rx.Observable<TNPGetListCardResult> getListCard(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // This is an unchecked cast, and whatever the router returns, null included, reaches the
        // caller as is.
        return (rx.Observable<TNPGetListCardResult>) AndroidRouter.open(scheme, host, path_getListCard, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, host, path_getListCard, e);
            }
        });
    }

    /**
     * 获取我的全部名片
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isSort", isSort);
        // RelationshipProvider passes true here and uses the first card of the result as its
        // default sender.
        return (List<TNPFeed>) AndroidRouter.open(scheme, host_basic, path_getAllMyCards, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, host_basic, path_getAllMyCards, e);
            }
        });
    }

    /**
     * 根据feedId获取组织沟通状态，"0"为不可沟通
     */
    public String getOrgCommunicateStatus(String feedId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        // FriendDetailsByStaffPresenter compares this result with "0" using TextUtils.equals, so a
        // null from a failed call counts as able to communicate.
        return (String) AndroidRouter.open(scheme, host, path_getOrgCommunicateStatus, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, host, path_getOrgCommunicateStatus, e);
            }
        });
    }
}
