/*
 * Mutable row bean for a stored customer group, with a getter and a setter for every field.
 */
package com.syvero.companycontact.bean;

/**
 * A customer group row of the local store (customer_group); orderValue -1 is none.
 */
public class CustomerGroupDBEntity {

    private String groupId;
    private String groupName;
    /**
     * A new instance starts at 0, not -1, so code that means "no order" must call
     * setOrderValue(-1) itself.
     */
    private int orderValue;
    /**
     * Text, compared with "1" for a live group, as CustomerGroupEntity states.
     */
    private String status;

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

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
