/*
 * Passes two-jump friend operations to FriendTwoJumpDBManager and adds guards. An empty batch, or
 * a delete with an empty id, never reaches the database, and the display read is capped at 20
 * rows.
 */
package com.syvero.relationship.model;

import android.text.TextUtils;

import com.syvero.relationship.bean.FriendTwoJumpInfo;
import com.syvero.relationship.contract.IFriendTwoJumpModel;
import com.syvero.relationship.router.ContactModuleRouter;

import java.util.List;

/**
 * 两跳好友
 */

public class FriendTwoJumpModel implements IFriendTwoJumpModel {

    @Override
    public void addOrUpdateFriend(List<FriendTwoJumpInfo> feedList) {
        if (feedList == null || feedList.size() == 0)
            return;
        FriendTwoJumpDBManager.getInstance().addOrUpdateFriend(feedList);
    }

    @Override
    public List<FriendTwoJumpInfo> getFriend() {
        // Returns at most 20 rows, unread ones first.
        return FriendTwoJumpDBManager.getInstance().getFriend(20);
    }

    @Override
    public void setAllRead(String friendFeedId, String myFeedId) {
        // If either id is empty, every row is marked read.
        FriendTwoJumpDBManager.getInstance().setAllRead(friendFeedId, myFeedId);
    }

    @Override
    public void deleteFriend(String friendFeedId, String myFeedId) {
        if (TextUtils.isEmpty(friendFeedId) || TextUtils.isEmpty(myFeedId))
            return;
        FriendTwoJumpDBManager.getInstance().deleteFriend(friendFeedId, myFeedId);
    }

    @Override
    public void deleteAllExchangeData() {
        // A count of 0 loads every row. Only rows whose pair isFriend now reports as direct
        // friends are deleted, with the ids passed in deleteFriend's (friendFeedId, myFeedId)
        // order.
        List<FriendTwoJumpInfo> list = FriendTwoJumpDBManager.getInstance().getFriend(0);
        if (list != null && list.size() > 0) {
            for (FriendTwoJumpInfo info : list) {
                boolean friend = new ContactModuleRouter().isFriend(info.getCardId(), info.getTwoJumpFriendCardId());
                if (!friend)
                    continue;
                FriendTwoJumpDBManager.getInstance().deleteFriend(info.getTwoJumpFriendCardId(), info.getCardId());
            }
        }
    }

}
