/*
 * Mutable row bean for a stored partner, with a getter and a setter for every field. It holds the
 * same values as CooperEntity plus myFeedId. Strings start null and orderValue starts at 0.
 */
package com.syvero.companycontact.bean;

/**
 * A partner row of the local store (cooper_group_relation_info).
 */
public class CooperDbEntity {

    private String relationId;
    /**
     * The own card this partner row belongs to. CooperEntity has no such field, so it must be set
     * apart from the partner's own values.
     */
    private String myFeedId;
    private String feedId;
    private String groupId;
    private String partRemarks;
    private String status;
    private String colorType;
    /**
     * A primitive int, so a missing order reads as 0 instead of null and sorts together with a
     * real 0.
     */
    private int orderValue;
    /**
     * Stored separately from partRemarks, and neither setter updates the other, so the two can
     * disagree if only one of them is set.
     */
    private String partRemarksPinyin;

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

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

    public String getPartRemarks() {
        return partRemarks;
    }

    public void setPartRemarks(String partRemarks) {
        this.partRemarks = partRemarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public String getPartRemarksPinyin() {
        return partRemarksPinyin;
    }

    public void setPartRemarksPinyin(String partRemarksPinyin) {
        this.partRemarksPinyin = partRemarksPinyin;
    }
}
