/*
 * Links a feed to a group through feedId and groupId, with a status string and a sort value.
 */
package com.syvero.toon.business.bean;

public class OrgGroupRelation {
    private String feedId;
    private String groupId;
    private String status;
    /**
     * Boxed, so an absent order value stays null instead of 0, and unboxing it while it is null
     * throws.
     */
    private Integer orderValue;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(Integer orderValue) {
        this.orderValue = orderValue;
    }
}
