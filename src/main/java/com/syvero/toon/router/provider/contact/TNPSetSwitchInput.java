/*
 * Mutable holder for setting a permission switch between two users. It pairs the caller's user and
 * feed ids with the other side's, names the permission by an int type, and carries a remark name
 * and a version string. There is no constructor with arguments and nothing is validated, so each
 * field is set one at a time.
 */
package com.syvero.toon.router.provider.contact;

public class TNPSetSwitchInput {
    /**
     * 用户ID(我的)
     */
    private String userId;

    /**
     * 好友用户ID
     */
    private String passiveUserId;

    /**
     * 用户名片FeedId
     */
    private String feedId;

    /**
     * 好友名片TfId
     */
    private String passiveFeedId;

    /**
     *    权限类型
     */
    private int bizType;

    /**
     * 好友备注
     */
    private String friendRemarkName;
    /**
     * Free-form string with no format enforced here. It stays null unless setVersion is called.
     */
    private String version;

    /**
     * Returns 0 when no type was set, because int fields default to zero and the class gives no
     * other default.
     */
    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getPassiveUserId() {
        return passiveUserId;
    }

    public void setPassiveUserId(String passiveUserId) {
        this.passiveUserId = passiveUserId;
    }

    public String getPassiveFeedId() {
        return passiveFeedId;
    }

    public void setPassiveFeedId(String passiveFeedId) {
        this.passiveFeedId = passiveFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFriendRemarkName() {
        return friendRemarkName;
    }

    public void setFriendRemarkName(String friendRemarkName) {
        this.friendRemarkName = friendRemarkName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
