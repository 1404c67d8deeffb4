/*
 * Read-only partner group. Status is a string, so a live check must compare it to "1" with equals,
 * and orderValue reads 0 when absent.
 */
package com.syvero.companycontact.bean;

/**
 * 合作伙伴分组; status "1" is a live group.
 */
public class CooperGroupEntity {

    private String groupId;
    private String groupName;
    private int orderValue;
    private String status;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public String getStatus() {
        return status;
    }
}
