/*
 * Reads and writes feed relations through FeedRelationDBMgr.getInstance(), and every method that
 * takes a pair of feed ids returns -1 when either is empty. Lookups choose the active or passive
 * query, and when no ids are given they fall back to the ids from the router's
 * /getMyCardFeedIdsByType route. The add-or-update methods derive the relation type from the low
 * two bits of the status, probe for an existing row with getRelationById, then update or insert.
 * In a batch, status 0 deletes the pair instead. updateConversion pushes the do-not-disturb flag
 * to the message provider before anything is stored.
 */
package com.solvotec.relation.model;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.syvero.db.utils.DBUtils;
import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solvotec.relation.contract.FeedRelationContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RelationStatusModel implements FeedRelationContract {

    public RelationStatusModel() {}

    @Override
    public List<TNPFeed> getRelationsByTypeAndFeedIds(boolean isActive, int relationType, String... myFeedIds) {
        List<TNPFeed> relations;
        if (isActive) {
            if (myFeedIds == null || myFeedIds.length <= 0) {
                List<String> feedIds = (List<String>) AndroidRouter.open("toon", "feedCardProvider",
                        "/getMyCardFeedIdsByType").getValue();
                relations = FeedRelationDBMgr.getInstance().getActiveRelationsByTypeAndFeedIds(relationType,
                        DBUtils.buildStringWithList(feedIds));
            } else {
                relations = FeedRelationDBMgr.getInstance().getActiveRelationsByTypeAndFeedIds(relationType,
                        DBUtils.buildStringWithStrArray(myFeedIds));
            }
        } else {
            if (myFeedIds == null || myFeedIds.length <= 0) {
                List<String> feedIds = (List<String>) AndroidRouter.open("toon", "feedCardProvider",
                        "/getMyCardFeedIdsByType").getValue();
                relations = FeedRelationDBMgr.getInstance().getPassiveRelationsByTypeAndFeedIds(relationType,
                        DBUtils.buildStringWithList(feedIds));
            } else {
                relations = FeedRelationDBMgr.getInstance().getPassiveRelationsByTypeAndFeedIds(relationType,
                        DBUtils.buildStringWithStrArray(myFeedIds));
            }
        }
        return relations;
    }

    @Override
    public int getRelationById(String activeFeedId, String passiveFeedId, int relationType){
        if (TextUtils.isEmpty(activeFeedId) || TextUtils.isEmpty(passiveFeedId)) {
            return -1;
        }
        return FeedRelationDBMgr.getInstance().getRelationById(activeFeedId, passiveFeedId, relationType);
    }

    @Override
    public long addOrUpdateFeedRelationList(List<TNPFeedRelation> relationList) {
        if (relationList == null || relationList.size() == 0) {
            return 0;
        }
        List<TNPFeedRelation> listTofilter = new ArrayList<>();
        List<TNPFeedRelation> list = new ArrayList<>();
        for (TNPFeedRelation feedRelation : relationList) {
            // This runs before the type is recomputed below, so updateConversion sees the type the
            // item arrived with.
            updateConversion(feedRelation);
            TNPFeedRelation item = feedRelation;
            // Status 0 removes the pair from the database, and the item joins neither list.
            if (feedRelation.getStatus() == 0) {
                deleteFeedRelation(feedRelation.getActiveFeedId(), feedRelation.getPassiveFeedId());
                continue;
            }
            // The low two bits of the status give the type: status 6 gives 6 & 3 = 2, and status 5
            // gives 1.
            int relationType = item.getRelationStatus() & 3;
            item.setRelationType(relationType);
            int id = getRelationById(item.getActiveFeedId(), item.getPassiveFeedId(), item.getRelationType());
            if (id > -1) {
                listTofilter.add(item);
            } else {
                list.add(item);
            }
        }
        if (listTofilter.size() > 0) {
            FeedRelationDBMgr.getInstance().updateFeedRelationList(listTofilter);
        }
        if (list.size() > 0) {
            FeedRelationDBMgr.getInstance().addFeedRelationList(list);
        }
        return relationList.size();
    }

    @Override
    public long addOrUpdateFeedRelation(TNPFeedRelation feedRelation) {
        if (feedRelation == null) {
            return 0;
        }
        int relationType = feedRelation.getRelationStatus() & 3;
        feedRelation.setRelationType(relationType);
        updateConversion(feedRelation);
        int id = getRelationById(feedRelation.getActiveFeedId(), feedRelation.getPassiveFeedId(),
                feedRelation.getRelationType());
        if (id > -1) {
            return updateFeedStatement(feedRelation.getActiveFeedId(), feedRelation.getPassiveFeedId(),
                    feedRelation.getFriendRemarkName(), feedRelation.getRelationStatus());
        } else {
            return addFeedRelation(feedRelation);
        }
    }

    @Override
    public long addFeedRelation(TNPFeedRelation feedRelation) {
        if (feedRelation == null) {
            return 0;
        }
        int relationType = feedRelation.getRelationStatus() & 3;
        feedRelation.setRelationType(relationType);
        return FeedRelationDBMgr.getInstance().addFeedRelation(null, null, feedRelation);
    }

    @Override
    public long deleteFeedRelation(String activeFeedId, String passiveFeedId){
        if (TextUtils.isEmpty(activeFeedId) || TextUtils.isEmpty(passiveFeedId)) {
            return -1;
        }
        return FeedRelationDBMgr.getInstance().deleteFeedRelation(activeFeedId, passiveFeedId);
    }

    @Override
    public long updateFeedStatement(String activeFeedId, String passiveFeedId, String feedRemarkName,
                                    int relationStatus){
        if (TextUtils.isEmpty(activeFeedId) || TextUtils.isEmpty(passiveFeedId)) {
            return -1;
        }
        return FeedRelationDBMgr.getInstance().updateFeedStatement(null, null, activeFeedId, passiveFeedId,
                feedRemarkName, relationStatus, relationStatus & 3, 1);
    }

    @Override
    public long updateFeedRemarkName(String activeFeedId, String passiveFeedId, String feedRemarkName){
        if (TextUtils.isEmpty(activeFeedId) || TextUtils.isEmpty(passiveFeedId)) {
            return -1;
        }
        return FeedRelationDBMgr.getInstance().updateFeedRemarkName(null, null, activeFeedId, passiveFeedId,
                feedRemarkName);
    }

    /**
     * Sends the do-not-disturb flag for the conversation with the passive feed only when the
     * /isMyCard route returns true for the active feed id and the relation type is 2. Otherwise
     * nothing is sent.
     */
    private void updateConversion(TNPFeedRelation feedRelation) {
        if (feedRelation == null) {
            return;
        }
        //更新会话免打扰状态，注：免打扰只是针对好友关系
        Map<String, Object> isFriendParam = new ArrayMap<>();
        isFriendParam.put("talker", feedRelation.getActiveFeedId());
        boolean isFriend = (boolean) AndroidRouter.open("toon", "basicProvider", "/isMyCard", isFriendParam).getValue();
        if (isFriend && feedRelation.getRelationType() == 2) {
            Map<String, Object> messageParam = new ArrayMap<>();
            messageParam.put("talker", feedRelation.getPassiveFeedId());
            messageParam.put("myFeedId", feedRelation.getActiveFeedId());
            // Bit 1 of the status decides the flag: status 6 gives 6 & 2 = 2, so interrupt 1;
            // status 5 gives 0, so interrupt 0.
            int rule = (feedRelation.getRelationStatus() & 2) == 2 ? 1 : 0;
            messageParam.put("interrupt", rule);
            AndroidRouter.open("toon", "messageProvider", "/updateConversationInterrupt", messageParam).call();
        }
    }

}
