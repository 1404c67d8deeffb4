/*
 * Plain mutable holder for one interest group's fields. Every value, including distance, member
 * count and creation time, is kept as a String with no parsing or validation. The accessors are
 * simple pass-throughs, so any null set here is returned unchanged.
 */
package com.syvero.interestgroup.bean;

public class TNPInterestGroups {

    /**
     * Set and returned only through the accessors, with no checks.
     */
    private String avatarId;
    //群分类
    private String broadcastCategory;
    //群子分类
    private String broadcastSubCategory;
    /**
     * Stored as a raw String, and no format is enforced here.
     */
    private String createTime;
    //用户位置与本群距离
    private String distance;
    //群id
    private String groupFeedId;
    //群成员数量
    private String groupMemebersCount;
    //群名
    private String groupName;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public String getGroupMemebersCount() {
        return groupMemebersCount;
    }

    public void setGroupMemebersCount(String groupMemebersCount) {
        this.groupMemebersCount = groupMemebersCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

}
