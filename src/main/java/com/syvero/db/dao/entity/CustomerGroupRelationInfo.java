/*
 * Holds one row of customer_group_relation_info as fourteen nullable fields: a Long key, twelve
 * Strings and an Integer. CustomerGroupRelationInfoDao creates it through the full constructor
 * when loading and uses the setters when refreshing an existing object. It reads the getters when
 * binding an insert or update. No field is validated, defaulted or derived from another;
 * custNamePinyin, for example, is stored as given and is not recomputed when custName changes.
 */
package com.syvero.db.dao.entity;

/**
 * Entity mapped to table "customer_group_relation_info".
 */
public class CustomerGroupRelationInfo {

    /**
     * Null until the first insert, when the DAO copies the assigned rowid here; the DAO treats
     * null as meaning no key.
     */
    private Long id;
    private String myFeedId;
    private String relationId;
    private String feedId;
    private String subTitle;
    private String custName;
    private String custPhone;
    private String groupId;
    private String custRemarks;
    private String status;
    private String type;
    /**
     * Integer, not int, so a NULL ORDER_VALUE loads as null rather than as a default number.
     */
    private Integer orderValue;
    /**
     * Stored separately from custRemarks; nothing in this class keeps the two in step.
     */
    private String custRemarksPinyin;
    private String custNamePinyin;

    public CustomerGroupRelationInfo() {
    }

    /**
     * Parameters follow the table's column order, which puts myFeedId before relationId, the
     * reverse of CooperGroupRelationInfo. readEntity passes values by position, and with twelve
     * String parameters a swap still compiles but puts data in the wrong fields.
     */
    public CustomerGroupRelationInfo(Long id, String myFeedId, String relationId, String feedId, String subTitle, String custName, String custPhone, String groupId, String custRemarks, String status, String type, Integer orderValue, String custRemarksPinyin, String custNamePinyin) {
        this.id = id;
        this.myFeedId = myFeedId;
        this.relationId = relationId;
        this.feedId = feedId;
        this.subTitle = subTitle;
        this.custName = custName;
        this.custPhone = custPhone;
        this.groupId = groupId;
        this.custRemarks = custRemarks;
        this.status = status;
        this.type = type;
        this.orderValue = orderValue;
        this.custRemarksPinyin = custRemarksPinyin;
        this.custNamePinyin = custNamePinyin;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Integer getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(Integer orderValue) {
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
