/*
 * Declares storage for FriendTwoJumpInfo records: delete by a pair of feed ids, clear all, add or
 * update a list, read all, and mark read.
 */
package com.syvero.relationship.contract;

import com.syvero.relationship.bean.FriendTwoJumpInfo;

import java.util.List;

public interface IFriendTwoJumpModel {
    void deleteFriend(String myFeedId,String friendFeedId);
    void deleteAllExchangeData();
    void addOrUpdateFriend(List<FriendTwoJumpInfo> friendUnConfirmFeedList);
    List<FriendTwoJumpInfo> getFriend();
    void setAllRead(String myFeedId,String friendFeedId);
}
