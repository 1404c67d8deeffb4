/*
 * Read-only partner record with the same fields as CooperDbEntity except myFeedId. No method here
 * assigns them, so the strings start null and orderValue starts at 0.
 */
package com.syvero.companycontact.bean;

/**
 * One partner card.
 */
public class CooperEntity {

    private String relationId;
    private String feedId;
    private String groupId;
    private String partRemarks;
    private String status;
    private String colorType;
    /**
     * Primitive, so an absent order reads as 0.
     */
    private int orderValue;
    private String partRemarksPinyin;

    public String getRelationId() {
        return relationId;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPartRemarks() {
        return partRemarks;
    }

    public String getStatus() {
        return status;
    }

    public String getColorType() {
        return colorType;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public String getPartRemarksPinyin() {
        return partRemarksPinyin;
    }
}
