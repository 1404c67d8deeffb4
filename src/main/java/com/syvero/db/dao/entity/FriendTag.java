/*
 * Plain data holder for one row of the friend_tag table. FriendTagDao fills it through the
 * six-argument constructor or the setters, and reads it back through the getters when it binds
 * statements. Every field is a String, the two time fields included, and any field may be null.
 * The constructor's argument order must match the column order in which the DAO reads the row.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "friend_tag".
 */
public class FriendTag {

    /**
     * Primary key of the row. The table declares this column NOT NULL, so an entity whose
     * friendTagId is null is rejected on insert.
     */
    private String friendTagId;
    private String tagName;
    private String status;
    private String userId;
    private String createTime;
    private String updateTime;

    public FriendTag() {
    }

    public FriendTag(String friendTagId, String tagName, String status, String userId, String createTime, String updateTime) {
        this.friendTagId = friendTagId;
        this.tagName = tagName;
        this.status = status;
        this.userId = userId;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public String getFriendTagId() {
        return friendTagId;
    }

    public void setFriendTagId(String friendTagId) {
        this.friendTagId = friendTagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
