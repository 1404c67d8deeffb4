/*
 * Holds one colleague_group row as six nullable fields, with plain getters and setters and no
 * logic of its own. ColleagueGroupDao builds it through the six-argument constructor and fills or
 * refreshes it through the setters.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "colleague_group".
 */
public class ColleagueGroup {

    /**
     * Stays null until a key is assigned; ColleagueGroupDao.updateKeyAfterInsert sets it to the
     * SQLite row id after an insert.
     */
    private Long id;
    private String comId;
    private String groupName;
    private Integer orderValue;
    private String status;
    private String groupId;

    public ColleagueGroup() {
    }

    /**
     * The parameter order id, comId, groupName, orderValue, status, groupId is the order in which
     * ColleagueGroupDao.readEntity passes the cursor columns.
     */
    public ColleagueGroup(Long id, String comId, String groupName, Integer orderValue, String status, String groupId) {
        this.id = id;
        this.comId = comId;
        this.groupName = groupName;
        this.orderValue = orderValue;
        this.status = status;
        this.groupId = groupId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
