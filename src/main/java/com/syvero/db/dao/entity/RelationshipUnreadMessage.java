package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "relationship_unread_message".
 */
public class RelationshipUnreadMessage {

    private Long id;
    private String addComment;
    private String mobile;
    private String status;
    private Long loadTime;
    private String isRead;
    private Long expireTime;
    private String friendFeedId;
    private String myFeedId;
    private String fromWhere;
    private String remark;

    public RelationshipUnreadMessage() {
    }

    public RelationshipUnreadMessage(Long id, String addComment, String mobile, String status, Long loadTime, String isRead, Long expireTime, String friendFeedId, String myFeedId, String fromWhere, String remark) {
        this.id = id;
        this.addComment = addComment;
        this.mobile = mobile;
        this.status = status;
        this.loadTime = loadTime;
        this.isRead = isRead;
        this.expireTime = expireTime;
        this.friendFeedId = friendFeedId;
        this.myFeedId = myFeedId;
        this.fromWhere = fromWhere;
        this.remark = remark;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddComment() {
        return addComment;
    }

    public void setAddComment(String addComment) {
        this.addComment = addComment;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(Long loadTime) {
        this.loadTime = loadTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
