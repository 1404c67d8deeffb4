/*
 * Mutable row bean for a stored customer, with the same values as CustomerEntity plus myFeedId.
 * Every field has a getter and a setter; strings start null and orderValue starts at 0. As
 * CustomerEntity states, type decides which identity matters: "1" uses feedId and "2" uses
 * custPhone.
 */
package com.syvero.companycontact.bean;

/**
 * A customer row of the local store (customer_group_relation_info).
 */
public class CustomerDBEntity {

    /**
     * The own card that this customer row belongs to. It is absent from CustomerEntity, so it must
     * be set apart from the customer's own values.
     */
    private String myFeedId;
    private String relationId;
    /**
     * Meaningful for type "1" customers; a type "2" customer is identified by custPhone instead.
     */
    private String feedId;
    private String subTitle;
    private String custName;
    private String custPhone;
    private String groupId;
    private String custRemarks;
    private String status;
    private String type;
    /**
     * Primitive, so an absent order reads as 0 rather than null.
     */
    private int orderValue;
    /**
     * The pinyin of the remarks and of the name are stored, not computed, and no setter keeps them
     * in step with custRemarks or custName.
     */
    private String custRemarksPinyin;
    private String custNamePinyin;

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCustRemarks() {
        return custRemarks;
    }

    public void setCustRemarks(String custRemarks) {
        this.custRemarks = custRemarks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public String getCustRemarksPinyin() {
        return custRemarksPinyin;
    }

    public void setCustRemarksPinyin(String custRemarksPinyin) {
        this.custRemarksPinyin = custRemarksPinyin;
    }

    public String getCustNamePinyin() {
        return custNamePinyin;
    }

    public void setCustNamePinyin(String custNamePinyin) {
        this.custNamePinyin = custNamePinyin;
    }
}
