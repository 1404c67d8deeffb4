/*
 * Declares five requests that return RxJava rx.Observable streams, each built from an input bean.
 * Four of them emit typed TNP response beans, and deleteUnConfirmFriend emits a plain Object.
 */
package com.syvero.relationship.contract;

import com.syvero.relationship.bean.CardRecommendEntity;
import com.syvero.relationship.bean.RelationshipInputForm;
import com.syvero.relationship.bean.TNPDeleteUnConfirmFriendInput;
import com.syvero.relationship.bean.TNPHasNewFriend;
import com.syvero.relationship.bean.TNPNewFriendRecommendList;
import com.syvero.relationship.bean.TNPOpFriendRecommendList;
import com.syvero.relationship.bean.TNPUnConfirmFeedList;

import rx.Observable;

public interface IRelationshipNetworkModel {
    Observable<TNPUnConfirmFeedList> getUnConfirmFriendFeed(RelationshipInputForm input);

    Observable<TNPNewFriendRecommendList> getNewFriendlist(RelationshipInputForm inputForm);

    Observable<TNPOpFriendRecommendList> getOpFriendRecommendlist(CardRecommendEntity entity);

    Observable<TNPHasNewFriend> hasNewFriend(RelationshipInputForm input);

    /**
     * The emitted Object has no declared fields, so subscribers can rely only on completion or
     * error.
     */
    Observable<Object> deleteUnConfirmFriend(TNPDeleteUnConfirmFriendInput input);
}
