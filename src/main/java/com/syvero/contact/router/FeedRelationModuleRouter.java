package com.syvero.contact.router;

import android.text.TextUtils;

import com.syvero.toon.bean.TNPFeedRelation;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedRelationModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "relationStatusProvider";

    private static final String path_getRelationsByTypeAndFeedIds = "/getRelationsByTypeAndFeedIds";
    private static final String path_getRelationByFeedIdAndType = "/getRelationByFeedIdAndType";
    private static final String path_deleteFeedRelation = "/deleteFeedRelation";
    private static final String path_updateFeedStatement = "/updateFeedStatement";
    private static final String path_addOrUpdateFeedRelation = "/addOrUpdateFeedRelation";
    private static final String path_addFeedRelation = "/addFeedRelation";
    private static final String path_addOrUpdateFeedRelationList = "/addOrUpdateFeedRelationList";
    private static final String path_UpdateRemarkName = "/updateFeedRemarkName";


    /**
     * This wrapper creates the list first and lets the Resolve callback fill it, so the caller
     * gets whatever the callback added by the time call() returns. A null or empty provider result
     * leaves the list empty rather than null.
     */
    public List<TNPFeedRelation> getRelationsByTypeAndFeedIds(boolean isActive, int relationType, String... myFeedIds) {
        // The list is final so that the anonymous Resolve can add to it.
        final List<TNPFeedRelation> mRelationList = new ArrayList<>();
        CPromise cPromise = getRelationsByTypeAndFeedIds_1(isActive, relationType, myFeedIds);
        cPromise.call(new Resolve<List<TNPFeedRelation>>() {
            @Override
            public void call(List<TNPFeedRelation> relationList) {
                if (relationList != null && relationList.size() > 0) {
                    mRelationList.addAll(relationList);
                }
            }
        });
        return mRelationList;
    }


    /**
     * 查询正在关注、潜在联系人、我关注
     *
     * @param isActive     是否主动状态，true为主动关注，false为被动关注
     * @param relationType 正在关注、潜在联系人、我关注
     */
    public CPromise getRelationsByTypeAndFeedIds_1(boolean isActive, final int relationType, final String... myFeedIds) {
        // isActive and relationType are autoboxed into the map. myFeedIds is stored as the
        // String[] varargs array, so a call with no ids sends an empty array.
        HashMap hashMap = new HashMap();
        hashMap.put("isActive", isActive);
        hashMap.put("relationType", relationType);
        hashMap.put("myFeedIds", myFeedIds);
        return AndroidRouter.open(scheme, host, path_getRelationsByTypeAndFeedIds, hashMap);
    }

    /**
     * 查询feed对friend的关系状态
     *
     * @param activeFeedId  主动feedId
     * @param passiveFeedId 被动feedId
     * @param feedType      0 为好友， 1为群
     * @return 关系值
     */
    public Integer getRelationByFeedIdAndType(String activeFeedId, String passiveFeedId, int feedType) {
        HashMap hashMap = new HashMap();
        hashMap.put("activeFeedId", activeFeedId);
        hashMap.put("passiveFeedId", passiveFeedId);
        // The feedType parameter travels under the key "relationType", so renaming the parameter
        // does not change the key the provider sees.
        hashMap.put("relationType", feedType);
        // A null value from a failed route is returned as null through the Integer return type.
        return (Integer) AndroidRouter.open(scheme, host, path_getRelationByFeedIdAndType, hashMap).getValue(new Reject() {
            @Override
            public void call(Exception reason) {
            }
        });
    }

    /**
     * 删除自己对好友关系
     *
     * @param activeFeedId  我的feedId
     * @param passiveFeedId 我的好友的ID
     */
    public long deleteFeedRelation(String activeFeedId, String passiveFeedId) {
        HashMap hashMap = new HashMap();
        hashMap.put("activeFeedId", activeFeedId);
        hashMap.put("passiveFeedId", passiveFeedId);
        // Empty or null ids return -1 without routing. The same -1 is returned when the route
        // yields null, so both cases look alike to the caller.
        if (TextUtils.isEmpty(activeFeedId) || TextUtils.isEmpty(passiveFeedId)) {
            return -1;
        }
        Object value = AndroidRouter.open(scheme, host, path_deleteFeedRelation, hashMap).getValue(new Reject() {
            @Override
            public void call(Exception reason) {
            }
        });
        // A non-null result must be a Long, because (long) on an Object unboxes through Long. For
        // example, a reply of 1L returns 1 and a null reply returns -1.
        return value != null ? (long) value : -1;
    }

    /**
     * 更新Feed关系
     *
     * @param activeFeedId  我的feedId
     * @param passiveFeedId 我的好友的ID
     * @param relationType  为0 更新为潜在联系人关系   1 更新为正在关注关系 2 更新我已经关注
     * @return 返回更新成功的记录数
     */
    public long updateFeedStatement(String activeFeedId, String passiveFeedId, int relationType) {
        // -1 is returned for an empty or null activeFeedId or passiveFeedId before any map is
        // built.
        long result = -1;
        if (TextUtils.isEmpty(activeFeedId) || TextUtils.isEmpty(passiveFeedId)) {
            return result;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("activeFeedId", activeFeedId);
        hashMap.put("passiveFeedId", passiveFeedId);
        // The relationType argument is sent under the key "relationStatus", not "relationType".
        hashMap.put("relationStatus", relationType);
        if (TextUtils.isEmpty(activeFeedId) || TextUtils.isEmpty(passiveFeedId)) {
            return -1;
        }
        // The cast unboxes through Long, so the provider's reply must be a Long.
        return (long) AndroidRouter.open(scheme, host, path_updateFeedStatement, hashMap)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception reason) {
                    }
                });
    }

    /**
     * 添加或更新Feed关系
     */
    public void addOrUpdateFeedRelation(TNPFeedRelation mFeedRelation) {
        HashMap hashMap = new HashMap();
        hashMap.put("relation", mFeedRelation);
        // getValue is used only to run the route. Its result is discarded, and the empty Reject
        // drops any failure.
        AndroidRouter.open(scheme, host, path_addOrUpdateFeedRelation, hashMap)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception reason) {
                    }
                });
    }

    /**
     * 添加Feed关系
     * TNPFeedRelation
     */
    public void addFeedRelation(TNPFeedRelation bean) {
        HashMap hashMap = new HashMap();
        // The relation goes under the key "bean", while addOrUpdateFeedRelation uses "relation";
        // each key must match what its own provider path reads.
        hashMap.put("bean", bean);
        AndroidRouter.open(scheme, host, path_addFeedRelation, hashMap)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception reason) {
                    }
                });
    }

    public void addOrUpdateFeedRelationList(List<TNPFeedRelation> relations) {
        HashMap hashMap = new HashMap();
        // The whole list is sent in one route call under "relations", and the result is discarded.
        hashMap.put("relations", relations);
        AndroidRouter.open(scheme, host, path_addOrUpdateFeedRelationList, hashMap)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception reason) {
                    }
                });
    }

    /**
     * 更新我给朋友设置的备注名称
     */
    public void updateFeedRemarkName(String activeFeedId, String passiveFeedId, String remarkName) {
        // Both ids must be non-empty or the method returns without routing. remarkName itself is
        // not checked, so a null or empty name is passed on.
        if (TextUtils.isEmpty(activeFeedId) || TextUtils.isEmpty(passiveFeedId)) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("activeFeedId", activeFeedId);
        hashMap.put("passiveFeedId", passiveFeedId);
        hashMap.put("remarkName", remarkName);
        AndroidRouter.open(scheme, host, path_UpdateRemarkName, hashMap).call();
    }
}
