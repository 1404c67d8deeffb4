/*
 * Holds one RelationshipTwoJumpFriend record as a Serializable value object: a Long id, the
 * twoFriendFeedId and myFeedId pair, the shared-friend list cofriends with its separate count, a
 * read flag and two reserved strings. Every field except the id is a String, including the count
 * and the read flag, and each is stored as given through the eight-argument constructor or the
 * empty constructor plus setters, with no parsing or validation.
 */
package com.syvero.db.dao.entity;

import java.io.Serializable;

/**
 * 二跳好友实体
 */


public class RelationshipTwoJumpFriend implements Serializable {

    private Long id;

    private String twoFriendFeedId; //二跳好友feedId

    private String myFeedId;  //自己的feedid

    private String cofriends;//多个商量好友用','隔开

    /**
     * Stored as a String and never derived from cofriends here, so code that changes one must
     * update the other, and parsing it as a number is left to callers.
     */
    private String cofriends_num;

    /**
     * A String rather than a boolean; this class fixes no allowed values, so any text or null is
     * kept.
     */
    private String isRead;

    private String reserved1;//预留字段

    private String reserved2;

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getCofriends_num() {
        return cofriends_num;
    }

    public void setCofriends_num(String cofriends_num) {
        this.cofriends_num = cofriends_num;
    }

    public String getCofriends() {
        return cofriends;
    }

    public void setCofriends(String cofriends) {
        this.cofriends = cofriends;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getTwoFriendFeedId() {
        return twoFriendFeedId;
    }

    public void setTwoFriendFeedId(String twoFriendFeedId) {
        this.twoFriendFeedId = twoFriendFeedId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    /**
     * Arguments follow the field order, and seven of the eight are String, so swapped positions
     * compile without error.
     */
    public RelationshipTwoJumpFriend(Long id, String twoFriendFeedId, String myFeedId,
                                     String cofriends, String cofriends_num,
                                     String isRead,String reserved1,String reserved2) {
        this.id = id;
        this.twoFriendFeedId = twoFriendFeedId;
        this.myFeedId = myFeedId;
        this.cofriends = cofriends;
        this.cofriends_num = cofriends_num;
        this.isRead = isRead;
        this.reserved1 = reserved1;
        this.reserved2 = reserved2;
    }


    /**
     * Leaves all eight fields null until the setters fill them.
     */
    public RelationshipTwoJumpFriend() {
    }

}
