/*
 * The model layer for pending friend requests, forwarding every call to the MessageUnReadDBManager
 * singleton. Only isDueDate adds logic: it reads the stored requests for a card pair in scene "2"
 * and checks the first one's expiry against the current clock.
 */
package com.syvero.relationship.model;

import android.text.TextUtils;

import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.relationship.contract.IMessageUnReadModel;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * Unread friend requests, kept in the relationship_unread_message table.
 */
public class MessageUnReadModel implements IMessageUnReadModel {

    @Override
    public void addOrUpdateMessage(List<FriendUnConfirmFeed> oldReceiverFeeds, List<TNPFeed> newReceiverFeeds) {
        // Passes null as the third argument, so callers of this model cannot supply it.
        MessageUnReadDBManager.getInstance().addOrUpdateMessage(oldReceiverFeeds, newReceiverFeeds, null);
    }

    @Override
    public void setReadByFeedId(String toId) {
        MessageUnReadDBManager.getInstance().setReadByFeedId(toId);
    }

    @Override
    public void setAllRead() {
        MessageUnReadDBManager.getInstance().setAllRead();
    }

    @Override
    public void deleteMessage(FriendUnConfirmFeed item) {
        MessageUnReadDBManager.getInstance().deleteMessage(item);
    }

    @Override
    public void setStatus(String myFeedId, String friendFeedId, String friendCardId, String oper) {
        // The database method takes the friend's feed id first and the user's second, the reverse
        // of this method's parameter order.
        MessageUnReadDBManager.getInstance().setStatus(friendFeedId, myFeedId, friendCardId, oper);
    }

    @Override
    public void setRemark(FriendUnConfirmFeed item) {
        MessageUnReadDBManager.getInstance().setRemark(item);
    }

    @Override
    public String getRemark(String myFeedId, String friendFeedId, String friendCardId) {
        // The same argument order as setStatus: the friend's feed id first, then the user's.
        return MessageUnReadDBManager.getInstance().getRemark(friendFeedId, myFeedId, friendCardId);
    }

    @Override
    public List<FriendUnConfirmFeed> getUnReadMessage(String originalFeedId, String relationOfCard, String scene) {
        return MessageUnReadDBManager.getInstance().getUnReadMessage(originalFeedId, relationOfCard, scene);
    }

    /**
     * A request is due when its expire time (ms) has passed; a request without one never is.
     */
    @Override
    public boolean isDueDate(String originalFeed, String relationOfCard) {
        // Only the first stored request for this pair in scene "2" decides the answer.
        List<FriendUnConfirmFeed> list = getUnReadMessage(originalFeed, relationOfCard, "2");
        if (list == null || list.isEmpty()) {
            return false;
        }
        String expireTime = list.get(0).getExpireTime();
        // For example, expireTime "1000" lies before any current clock, so the request is due,
        // while "" or "0" is never due. A non-numeric value makes parseLong throw
        // NumberFormatException.
        return !TextUtils.isEmpty(expireTime) && !"0".equals(expireTime)
                && Long.parseLong(expireTime) < System.currentTimeMillis();
    }

    @Override
    public boolean hasUnReadMessage() {
        return MessageUnReadDBManager.getInstance().hasUnReadMessage();
    }
}
