/*
 * Adds a customer's name, phone, remarks, group, type, status, remark name and pinyin search keys
 * to the card fields inherited from TNPFeed. Every field is a plain string with a getter and
 * setter. Nothing here keeps the pinyin fields in step with the text they belong to. getSubTitle
 * is the only method with logic of its own, and it only forwards to the inherited getSubtitle.
 */
package com.syvero.search.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * 企业名片的一个客户，名片信息在TNPFeed中
 */
public class TNPCustomerCardItem extends TNPFeed {

    private String custName;//客户姓名
    /**
     * custNamePinyin, custRemarksPinyin and remarkNamePinyin are set separately from custName,
     * custRemarks and remarkName, so changing a name does not touch its pinyin.
     */
    private String custNamePinyin;
    private String custPhone;//客户电话
    private String custRemarks;//客户备注
    private String custRemarksPinyin;
    private String myFeedId;//当前名片id
    /**
     * groupId and groupName are independent fields, and the class does not check that they name
     * the same group.
     */
    private String groupId;//分组id
    private String groupName;//分组名
    private String status;
    private String type;//客户类型
    private String remarkName;//备注名
    private String remarkNamePinyin;
    private String shortPinyin;//名称拼音首字母，搜索用
    private String inputPinyin;//名称全拼，搜索用

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustNamePinyin() {
        return custNamePinyin;
    }

    public void setCustNamePinyin(String custNamePinyin) {
        this.custNamePinyin = custNamePinyin;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public String getCustRemarks() {
        return custRemarks;
    }

    public void setCustRemarks(String custRemarks) {
        this.custRemarks = custRemarks;
    }

    public String getCustRemarksPinyin() {
        return custRemarksPinyin;
    }

    public void setCustRemarksPinyin(String custRemarksPinyin) {
        this.custRemarksPinyin = custRemarksPinyin;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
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

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRemarkNamePinyin() {
        return remarkNamePinyin;
    }

    public void setRemarkNamePinyin(String remarkNamePinyin) {
        this.remarkNamePinyin = remarkNamePinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public String getInputPinyin() {
        return inputPinyin;
    }

    public void setInputPinyin(String inputPinyin) {
        this.inputPinyin = inputPinyin;
    }

    /**
     * 副标题，同subtitle
     */
    public String getSubTitle() {
        // Calls getSubtitle on this object, so a subclass that overrides getSubtitle changes what
        // getSubTitle returns too. The method adds no null handling of its own.
        return getSubtitle();
    }
}
