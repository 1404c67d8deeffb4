/*
 * Declares storage of FriendUnConfirmFeed messages with read state, status, remarks and a due-date
 * check. Records are keyed by feed ids, plus a friend card id for status and remark.
 */
package com.syvero.relationship.contract;

import com.syvero.relationship.bean.FriendUnConfirmFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public interface IMessageUnReadModel {
    /**
     * Receives both the existing FriendUnConfirmFeed records and the newer TNPFeed records to
     * merge.
     */
    void addOrUpdateMessage(List<FriendUnConfirmFeed> oldReceiverFeeds, List<TNPFeed> newReceiverFeeds);

    void setReadByFeedId(String toId);

    void setAllRead();

    void deleteMessage(FriendUnConfirmFeed item);

    void setStatus(String myFeedId, String friendFeedId, String friendCardId, String oper);

    void setRemark(FriendUnConfirmFeed item);

    String getRemark(String myFeedId, String friendFeedId, String friendCardId);

    List<FriendUnConfirmFeed> getUnReadMessage(String originalFeedId, String relationOfCard, String scene);

    boolean isDueDate(String originalFeed, String relationOfCard);

    boolean hasUnReadMessage();
}
