/*
 * The reply data of the friend-recommendation call, parsed by RelationshipNetworkModel.post.
 * cardList is null when the reply has none.
 */
package com.syvero.relationship.bean;

import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import java.util.List;

/**
 * 名片推荐的结果
 */
public class TNPOpFriendRecommendList {

    private List<TNPGetListCardResult> cardList;

    public List<TNPGetListCardResult> getCardList() {
        return cardList;
    }
}
