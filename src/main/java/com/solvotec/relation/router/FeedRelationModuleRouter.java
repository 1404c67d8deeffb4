/*
 * Client side of the relationStatusProvider routes, used by other code to read, write and delete
 * relations between feeds. Each method puts its arguments in a map whose keys match the parameter
 * names of the matching RelationStatusProvider method, then opens the route under the toon scheme.
 * It then either reads the value back or only triggers the call. Read methods cast the untyped
 * result and write methods discard it. Every Reject callback here has an empty body, so errors are
 * not passed to callers.
 */
package com.solvotec.relation.router;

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
    private static final String scheme = "toon";
    private static final String host = "relationStatusProvider";
    private static final String path_addOrUpdateFeedRelationList = "/addOrUpdateFeedRelationList";
    private static final String path_addOrUpdateFeedRelation = "/addOrUpdateFeedRelation";
    private static final String path_deleteFeedRelation = "/deleteFeedRelation";
    private static final String path_getRelationsByTypeAndFeedIds = "/getRelationsByTypeAndFeedIds";
    private static final String path_getRelationByFeedIdAndType = "/getRelationByFeedIdAndType";

    /**
     * 按关系类型查询关系列表
     */
    public List<TNPFeedRelation> getRelationsByType(boolean isActive, int relationType,String... myFeedIds){
        // The list is filled inside the Resolve callback, so it holds entries only once that
        // callback has run; a null or empty result leaves it empty rather than null.
        final List<TNPFeedRelation> mRelationList = new ArrayList<>();
        CPromise cPromise = getRelationsByType_1(isActive, relationType, myFeedIds);
        cPromise.call(new Resolve<List<TNPFeedRelation>>() {
            @Override
            public void call(List<TNPFeedRelation> FeedRelationList) {
                if(FeedRelationList != null && FeedRelationList.size() > 0){
                    mRelationList.addAll(FeedRelationList);
                }
            }
        });
        return mRelationList;
    }

    /**
     * Builds the route without running it, which lets getRelationsByType attach its own Resolve;
     * the varargs ids go into the map as one String array under myFeedIds.
     */
    public CPromise getRelationsByType_1(boolean isActive, int relationType, String... myFeedIds){
        HashMap<String, Object> params = new HashMap<>();
        params.put("isActive",isActive);
        params.put("relationType",relationType);
        params.put("myFeedIds",myFeedIds);
        return AndroidRouter.open(scheme, host, path_getRelationsByTypeAndFeedIds, params);
    }

    /**
     * 查询两个feed之间的关系
     */
    public Integer getRelationByFeedIdAndType(String myAddFeedId,String blackFeedId,int relationType){
        HashMap<String, Object> params = new HashMap<>();
        // myAddFeedId becomes activeFeedId and blackFeedId becomes passiveFeedId, matching the
        // parameter names of the provider's getRelationByFeedIdAndType.
        params.put("activeFeedId",myAddFeedId);
        params.put("passiveFeedId",blackFeedId);
        params.put("relationType",relationType);
        CPromise getRelationByFeedIdAndTypeCall = AndroidRouter.open(scheme, host, path_getRelationByFeedIdAndType,params);
        // The value is cast to int and boxed again as Integer; the provider path it reaches
        // returns an int.
        Integer blackList = (int) getRelationByFeedIdAndTypeCall.getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
        return blackList;
    }

    /**
     * delete feedRelation
     */
    public long deleteFeedRelation(String activeFeedId,String passiveFeedId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activeFeedId",activeFeedId);
        params.put("passiveFeedId",passiveFeedId);
        // -1 means the delete was not attempted because an id was empty, or the call gave no result.
        long count = -1;
        // A null or empty id returns -1 before any route is opened, even though the map above is
        // already built.
        if (TextUtils.isEmpty(activeFeedId) || TextUtils.isEmpty(passiveFeedId)) {
            return count;
        }
        CPromise deleteFeedRelationCall = AndroidRouter.open(scheme, host, path_deleteFeedRelation,params);
        // Casts the routed result to long when present; a failed call leaves count at -1.
        Object result = deleteFeedRelationCall.getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
        if (result != null) {
            count = (long) result;
        }
        return count;
    }
    /**
     * add or update feedRelation
     */
    public void addOrUpdateFeedRelation(TNPFeedRelation feedRelation){
        HashMap<String, Object> params = new HashMap<>();
        // The single relation goes under the key relation; the provider's long result is read and
        // then discarded, so callers get no signal of success.
        params.put("relation",feedRelation);
        CPromise addOrUpdateFeedRelationCall = AndroidRouter.open(scheme, host, path_addOrUpdateFeedRelation,params);
        addOrUpdateFeedRelationCall.getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * add or update feedRelation list
     */
    public void addOrUpdateFeedRelationList(List<TNPFeedRelation> feedRelations){
        HashMap<String, Object> params = new HashMap<>();
        params.put("relations",feedRelations);
        CPromise addOrUpdateFeedRelationListCall = AndroidRouter.open(scheme, host, path_addOrUpdateFeedRelationList,params);
        addOrUpdateFeedRelationListCall.getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }
}
