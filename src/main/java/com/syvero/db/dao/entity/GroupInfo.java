/*
 * Holds a flat record of 22 String fields, set together through the full constructor or one at a
 * time through setters. Nothing in the class validates, parses or copies any value, and it has no
 * database or serialization code of its own.
 */
package com.syvero.db.dao.entity;

/**
 * Every value is text, including counts, times, status and flag-like fields such as memberIsPublic
 * and isSpecifyLocation. Any numeric or boolean reading of them happens in callers.
 */
public class GroupInfo {

    private String   feedId;

    private String   createTime;

    private String   registeredApps;

    private String   registeredGroupChats;

    private String   backgroundId;

    private String   status;

    private String   groupVersion;

    private String   enrollType;

    private String   memberIsPublic;

    private String   broadcastCategory;

    private String   broadcastSubCategory;

    private String   groupDes;

    private String   groupInfo;

    private String   groupMemberCount;

    private String   groupMember;

    private String   groupNo;

    private String   isSpecifyLocation;

    private String   data1;

    private String   data2;

    private String   data3;

    private String   data4;

    /**
     * data1 to data5 are declared, stored and returned like the other fields, with no meaning
     * assigned in this class.
     */
    private String   data5;


    /**
     * Accessors return and store the field as is. Null is accepted and returned unchanged.
     */
    public String getData5() {
        return data5;
    }


    public void setData5(String data5) {
        this.data5 = data5;
    }


    public String getData4() {
        return data4;
    }


    public void setData4(String data4) {
        this.data4 = data4;
    }


    public String getData3() {
        return data3;
    }


    public void setData3(String data3) {
        this.data3 = data3;
    }


    public String getData2() {
        return data2;
    }


    public void setData2(String data2) {
        this.data2 = data2;
    }


    public String getData1() {
        return data1;
    }


    public void setData1(String data1) {
        this.data1 = data1;
    }

    /**
     * The value is a String, not a boolean, so callers compare its text rather than test it
     * directly.
     */
    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }


    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }


    public String getGroupNo() {
        return groupNo;
    }


    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }


    public String getGroupMember() {
        return groupMember;
    }


    public void setGroupMember(String groupMember) {
        this.groupMember = groupMember;
    }


    /**
     * The count is stored as text, so callers convert it before doing any arithmetic.
     */
    public String getGroupMemberCount() {
        return groupMemberCount;
    }


    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }


    public String getGroupInfo() {
        return groupInfo;
    }


    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }


    public String getGroupDes() {
        return groupDes;
    }


    public void setGroupDes(String groupDes) {
        this.groupDes = groupDes;
    }


    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }


    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }


    public String getBroadcastCategory() {
        return broadcastCategory;
    }


    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }


    public String getMemberIsPublic() {
        return memberIsPublic;
    }


    public void setMemberIsPublic(String memberIsPublic) {
        this.memberIsPublic = memberIsPublic;
    }


    public String getEnrollType() {
        return enrollType;
    }


    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }


    public String getGroupVersion() {
        return groupVersion;
    }


    public void setGroupVersion(String groupVersion) {
        this.groupVersion = groupVersion;
    }


    public String getStatus() {
        return status;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    public String getBackgroundId() {
        return backgroundId;
    }


    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }


    public String getRegisteredGroupChats() {
        return registeredGroupChats;
    }


    public void setRegisteredGroupChats(String registeredGroupChats) {
        this.registeredGroupChats = registeredGroupChats;
    }


    public String getRegisteredApps() {
        return registeredApps;
    }


    public void setRegisteredApps(String registeredApps) {
        this.registeredApps = registeredApps;
    }


    public String getCreateTime() {
        return createTime;
    }


    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public String getFeedId() {
        return feedId;
    }


    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }


    /**
     * All 22 parameters are Strings and are assigned by position. Swapping two arguments still
     * compiles and silently stores values in the wrong fields, so callers must follow this exact
     * order, from feedId through data5.
     */
    public GroupInfo(String feedId, String createTime, String registeredApps, String registeredGroupChats,
            String backgroundId, String status, String groupVersion, String enrollType, String memberIsPublic,
            String broadcastCategory, String broadcastSubCategory, String groupDes, String groupInfo,
            String groupMemberCount, String groupMember, String groupNo, String isSpecifyLocation, String data1,
            String data2, String data3,String data4,String data5) {
        this.feedId = feedId;
        this.createTime = createTime;
        this.registeredApps = registeredApps;
        this.registeredGroupChats = registeredGroupChats;
        this.backgroundId = backgroundId;
        this.status = status;
        this.groupVersion = groupVersion;
        this.enrollType = enrollType;
        this.memberIsPublic = memberIsPublic;
        this.broadcastCategory = broadcastCategory;
        this.broadcastSubCategory = broadcastSubCategory;
        this.groupDes = groupDes;
        this.groupInfo = groupInfo;
        this.groupMemberCount = groupMemberCount;
        this.groupMember = groupMember;
        this.groupNo = groupNo;
        this.isSpecifyLocation = isSpecifyLocation;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
        this.data5 = data5;
    }


    /**
     * Leaves every field null until its setter is called.
     */
    public GroupInfo() {
    }

}
