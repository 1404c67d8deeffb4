/*
 * The record of one pending friend request, passed to MessageUnReadDBManager through
 * MessageUnReadModel. The requester's feed data comes from TNPFeed. This class adds the current
 * user's id, the request note, status, times, a remark name and a read flag.
 */
package com.syvero.relationship.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.solbeto.router.interfaces.IRouter;

/**
 * Carries a friend request that has not been confirmed yet; it extends TNPFeed, so feed fields
 * come from the base class.
 */
public class FriendUnConfirmFeed extends TNPFeed implements IRouter {

    /**
     * Feed id of the current user, kept apart from the requester's feed data in the base class.
     */
    private String myFeedId;//当前用户id

    private String addComment;//加好友请求备注
    /**
     * Kept as a long, unlike the time fields below, which are strings.
     */
    private long loadTime;
    private String fromWhere;
    private String status;
    private String mobile;
    private String applyTime;//申请时间
    /**
     * Holds milliseconds as a decimal string. MessageUnReadModel.isDueDate treats empty or "0" as
     * no expiry and otherwise parses the value with Long.parseLong.
     */
    private String expireTime;//过期时间
    /**
     * Written to storage through MessageUnReadModel.setRemark.
     */
    private String remark;//备注名
    /**
     * Defaults to false until setRead is called; isRead() and setRead follow the boolean getter
     * and setter naming.
     */
    private boolean isRead;


    public String getAddComment() {
        return addComment;
    }

    public void setAddComment(String addComment) {
        this.addComment = addComment;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
