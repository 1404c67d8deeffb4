/*
 * Holds one row of customer_group: a Long key plus groupId, groupName, orderValue and status, all
 * nullable. CustomerGroupDao builds it with the five-argument constructor on load and reads it
 * through the getters on insert or update. The constructor's argument order must therefore match
 * the table's column order.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "customer_group".
 */
public class CustomerGroup {

    /**
     * Null before the first insert; the DAO then sets it to the new rowid.
     */
    private Long id;
    private String groupId;
    private String groupName;
    private Integer orderValue;
    private String status;

    public CustomerGroup() {
    }

    public CustomerGroup(Long id, String groupId, String groupName, Integer orderValue, String status) {
        this.id = id;
        this.groupId = groupId;
        this.groupName = groupName;
        this.orderValue = orderValue;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(Integer orderValue) {
        this.orderValue = orderValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
