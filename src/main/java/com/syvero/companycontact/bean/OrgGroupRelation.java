/*
 * Read-only link of a colleague card to a department. orderValue is an Integer, so it is null when
 * absent, and unboxing it then throws.
 */
package com.syvero.companycontact.bean;

/**
 * A colleague card in a department.
 */
public class OrgGroupRelation {

    private String feedId;
    private String groupId;
    private String status;
    private Integer orderValue;

    public String getFeedId() {
        return feedId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getStatus() {
        return status;
    }

    public Integer getOrderValue() {
        return orderValue;
    }
}
