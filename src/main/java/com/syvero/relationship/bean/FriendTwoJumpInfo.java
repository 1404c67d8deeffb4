/*
 * Carries one second-degree friend recommendation. It adds a read flag, the card id, the
 * mutual-friend ids and their count, and the recommended friend's card id to the fields inherited
 * from TNPFeed, all set and read through plain accessors with no checks.
 */
package com.syvero.relationship.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

public class FriendTwoJumpInfo extends TNPFeed {

    //未读(该字段保留)
    private boolean isRead;
    //名片Id
    private String cardId;
    // 二跳好友列表 例如: A -> C、D。其中，对于A来说C、D即为二跳好友，其中C、D中字段coFriends值为[A]
    private List<String> coFriends;
    //共同好友数(自己可见)
    private String coFriendsNum;
    //二跳好友名片Id
    private String twoJumpFriendCardId;


    /**
     * Follows the boolean bean pattern, so isRead and setRead expose a property named read rather
     * than isRead.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public List<String> getCoFriends() {
        return coFriends;
    }

    public void setCoFriends(List<String> coFriends) {
        this.coFriends = coFriends;
    }

    public String getCoFriendsNum() {
        return coFriendsNum;
    }

    public void setCoFriendsNum(String coFriendsNum) {
        this.coFriendsNum = coFriendsNum;
    }

    public String getTwoJumpFriendCardId() {
        return twoJumpFriendCardId;
    }

    public void setTwoJumpFriendCardId(String twoJumpFriendCardId) {
        this.twoJumpFriendCardId = twoJumpFriendCardId;
    }
}
