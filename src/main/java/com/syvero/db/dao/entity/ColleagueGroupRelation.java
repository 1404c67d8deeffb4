/*
 * Carries one colleague_group_relation row as six nullable fields, with accessors only.
 * ColleagueGroupRelationDao creates it through the full constructor and refreshes it through the
 * setters.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "colleague_group_relation".
 */
public class ColleagueGroupRelation {

    /**
     * Null until the entity is inserted or given an id; the DAO fills it with SQLite's row id
     * after an insert.
     */
    private Long id;
    private String status;
    private Integer orderValue;
    private String groupId;
    private String feedId;
    private String staffId;

    public ColleagueGroupRelation() {
    }

    /**
     * The parameter order id, status, orderValue, groupId, feedId, staffId must match the column
     * order ColleagueGroupRelationDao reads in, because the values are passed positionally.
     */
    public ColleagueGroupRelation(Long id, String status, Integer orderValue, String groupId, String feedId, String staffId) {
        this.id = id;
        this.status = status;
        this.orderValue = orderValue;
        this.groupId = groupId;
        this.feedId = feedId;
        this.staffId = staffId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }
}
