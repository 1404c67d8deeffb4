/*
 * Read-only customer record with the same values as CustomerDBEntity but without myFeedId. No
 * method here assigns them, so all start null and orderValue starts at 0.
 */
package com.syvero.companycontact.bean;

/**
 * One customer: type "1" a card (feedId), "2" a phone number.
 */
public class CustomerEntity {

    private String relationId;
    /**
     * Identifies the customer when type is "1".
     */
    private String feedId;
    private String subTitle;
    private String custName;
    /**
     * Identifies the customer when type is "2"; a type string other than these two matches neither
     * case.
     */
    private String custPhone;
    private String groupId;
    private String custRemarks;
    private String status;
    /**
     * Kept as a string, so compare it with "1" or "2" using equals, not as a number.
     */
    private String type;
    private int orderValue;
    private String custRemarksPinyin;
    private String custNamePinyin;

    public String getRelationId() {
        return relationId;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getCustRemarks() {
        return custRemarks;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public String getCustRemarksPinyin() {
        return custRemarksPinyin;
    }

    public String getCustNamePinyin() {
        return custNamePinyin;
    }
}
