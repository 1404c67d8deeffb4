/*
 * Write-only invite request carrying card fields (card feed id, card user id, card name), a feed
 * id, a member feed id and a list of TNPInviteMemberInputForm entries. It has no getters.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;
import java.util.List;

public class TNPInviteGroupMemberInputForm implements Serializable {

    private String userId;
    private String cardFeedId;
    private String feedId;
    private String groupMemberFeedId;
    /**
     * Primitive long, so it reads 0 when unset. TNPQuitJoinGroupInput holds its card user id as a
     * String instead.
     */
    private long cardUserId;
    private String cardName;
    private List<TNPInviteMemberInputForm> groupMemberList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setGroupMemberFeedId(String groupMemberFeedId) {
        this.groupMemberFeedId = groupMemberFeedId;
    }

    public void setCardUserId(long cardUserId) {
        this.cardUserId = cardUserId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * Stores the caller's list reference unchanged, so later edits to that list change this
     * request.
     */
    public void setGroupMemberList(List<TNPInviteMemberInputForm> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }
}
