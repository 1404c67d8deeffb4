/*
 * Read-only department record. Status is text compared with "1"; orderValue is an Integer, so it
 * is null when absent and must be checked before unboxing.
 */
package com.syvero.companycontact.bean;

/**
 * 同事的部门 of a company; status 1 is a live department.
 */
public class OrgGroupEntity {

    private String comId;
    private String groupId;
    private String groupName;
    private Integer orderValue;
    private String status;

    public String getComId() {
        return comId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getOrderValue() {
        return orderValue;
    }

    public String getStatus() {
        return status;
    }
}
