/*
 * Serves the relationStatusProvider host under the toon scheme as a thin routing layer over
 * RelationStatusModel, for reading and writing relations between feeds. Each path builds a fresh
 * model and returns its result unchanged, so the return types, including the long results of the
 * write paths, carry whatever the model gives. FeedRelationModuleRouter reaches these paths with
 * parameter maps whose keys match the parameter names here.
 */
package com.solvotec.relation.provider;

import com.syvero.toon.bean.TNPFeedRelation;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.solvotec.relation.model.RelationStatusModel;

import java.util.List;

@RouterModule(host = "relationStatusProvider", scheme = "toon")
public class RelationStatusProvider implements IRouter {

    @RouterPath("/getRelationsByTypeAndFeedIds")
    public List<TNPFeed> getRelationsByTypeAndFeedIds(boolean isActive, int relationType, String... myFeedIds) {
        return new RelationStatusModel().getRelationsByTypeAndFeedIds(isActive, relationType, myFeedIds);
    }

    @RouterPath("/getRelationByFeedIdAndType")
    public int getRelationByFeedIdAndType(String activeFeedId, String passiveFeedId, int relationType) {
        // The path name differs from the model method it calls: it forwards to getRelationById
        // with the same three arguments in the same order.
        return new RelationStatusModel().getRelationById(activeFeedId, passiveFeedId, relationType);
    }

    @RouterPath("/addOrUpdateFeedRelationList")
    public long addOrUpdateFeedRelationList(List<TNPFeedRelation> relations) {
        return new RelationStatusModel().addOrUpdateFeedRelationList(relations);
    }

    @RouterPath("/addOrUpdateFeedRelation")
    public long addOrUpdateFeedRelation(TNPFeedRelation relation) {
        return new RelationStatusModel().addOrUpdateFeedRelation(relation);
    }

    @RouterPath("/updateFeedRemarkName")
    public long updateFeedRemarkName(String activeFeedId, String passiveFeedId, String remarkName) {
        return  new RelationStatusModel().updateFeedRemarkName(activeFeedId,passiveFeedId,remarkName);
    }

    @RouterPath("/deleteFeedRelation")
    public long deleteFeedRelation(String activeFeedId, String passiveFeedId) {
        return new RelationStatusModel().deleteFeedRelation(activeFeedId, passiveFeedId);
    }
}
