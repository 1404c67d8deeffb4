/*
 * Wraps a list of TNPRecommendFriendsBean entries; the list is stored by reference and is null
 * until set.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

import java.util.List;

public class TNPFindAllRecommendFriendsResult {
    private List<TNPRecommendFriendsBean> tnpRecommendFriends;

    public List<TNPRecommendFriendsBean> getTnpRecommendFriends() {
        return tnpRecommendFriends;
    }

    public void setTnpRecommendFriends(List<TNPRecommendFriendsBean> tnpRecommendFriends) {
        this.tnpRecommendFriends = tnpRecommendFriends;
    }
}
