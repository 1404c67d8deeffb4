/*
 * Holds one row of cooper_group_relation_info as ten nullable fields: a Long key, eight Strings
 * and an Integer. CooperGroupRelationInfoDao fills it through the full constructor when loading
 * and through the setters when refreshing. It reads the getters back when binding. Nothing is
 * validated or defaulted, so any field is null after loading a NULL column.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "cooper_group_relation_info".
 */
public class CooperGroupRelationInfo {

    /**
     * Null until the row is inserted; the DAO then stores the SQLite rowid here and treats null as
     * meaning no key.
     */
    private Long id;
    private String relationId;
    private String myFeedId;
    private String feedId;
    private String groupId;
    private String partRemarks;
    private String status;
    private String colorType;
    /**
     * Integer rather than int, so a NULL ORDER_VALUE can stay null instead of becoming a number.
     */
    private Integer orderValue;
    private String partRemarksPinyin;

    public CooperGroupRelationInfo() {
    }

    /**
     * Argument order matches the table's column order, and readEntity passes values by position.
     * Eight of the parameters are Strings, so swapping two would still compile but would put
     * values in the wrong fields.
     */
    public CooperGroupRelationInfo(Long id, String relationId, String myFeedId, String feedId, String groupId, String partRemarks, String status, String colorType, Integer orderValue, String partRemarksPinyin) {
        this.id = id;
        this.relationId = relationId;
        this.myFeedId = myFeedId;
        this.feedId = feedId;
        this.groupId = groupId;
        this.partRemarks = partRemarks;
        this.status = status;
        this.colorType = colorType;
        this.orderValue = orderValue;
        this.partRemarksPinyin = partRemarksPinyin;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Integer getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(Integer orderValue) {
        this.orderValue = orderValue;
    }

    public String getPartRemarksPinyin() {
        return partRemarksPinyin;
    }

    public void setPartRemarksPinyin(String partRemarksPinyin) {
        this.partRemarksPinyin = partRemarksPinyin;
    }
}
