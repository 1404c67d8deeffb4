/*
 * Holds one record of seventeen nullable fields as a plain mutable bean, with getters and setters,
 * a positional constructor and an empty one. Unlike the two message classes, it does not implement
 * Serializable, so it cannot go through Java object streams as written. Values are only stored and
 * returned. No field is checked, derived from another or kept in step with any other.
 */
package com.syvero.db.dao.entity;

public class MyForum {
    private Long id;
    private String feedId;
    private String cardFeedId;
    private String groupName;
    private String groupLogo;
    /**
     * status is a String here, not a number, so any status check has to compare text with equals.
     */
    private String status;
    private Integer permissionType;
    private Integer memberCount;
    private String backgroundId;
    private Long dissolutionType;
    private String dissolutionReason;
    /**
     * operateTime is kept as a String while updateTime below is a Long, so the two cannot be
     * compared without parsing first.
     */
    private String operateTime;
    /**
     * Short limits showStatus and unReadNum to -32768..32767. For example, adding 1 to an
     * unReadNum of 32767 and casting back to short gives -32768.
     */
    private Short showStatus;
    /**
     * readedNum is a Long while unReadNum is a Short. Assigning one to the other needs an explicit
     * narrowing cast, which drops the high bits of any value above 32767.
     */
    private Long readedNum;
    private Short unReadNum;
    private Long updateTime;
    private String pinYin;

    public Short getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(Short unReadNum) {
        this.unReadNum = unReadNum;
    }

    public Long getReadedNum() {
        return readedNum;
    }

    public void setReadedNum(Long readedNum) {
        this.readedNum = readedNum;
    }

    public Short getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Short showStatus) {
        this.showStatus = showStatus;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Integer getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(Integer permissionType) {
        this.permissionType = permissionType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getFeedId() {
        return this.feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDissolutionReason() {
        return this.dissolutionReason;
    }

    public void setDissolutionReason(String dissolutionReason) {
        this.dissolutionReason = dissolutionReason;
    }

    public Long getDissolutionType() {
        return this.dissolutionType;
    }

    public void setDissolutionType(Long dissolutionType) {
        this.dissolutionType = dissolutionType;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    /**
     * Takes seventeen positional parameters, many of which share the String or Long type.
     * Arguments are assigned in field order, so a swapped pair such as groupName and groupLogo
     * still compiles and stores each value in the other's field.
     */
    public MyForum(Long id, String feedId, String cardFeedId, String groupName, String groupLogo, String status, Integer permissionType, Integer memberCount, String backgroundId, Long dissolutionType, String dissolutionReason, String operateTime, Short showStatus, Long readedNum, Short unReadNum, Long updateTime, String pinYin) {

        this.id = id;
        this.feedId = feedId;
        this.cardFeedId = cardFeedId;
        this.groupName = groupName;
        this.groupLogo = groupLogo;
        this.status = status;
        this.permissionType = permissionType;
        this.memberCount = memberCount;
        this.backgroundId = backgroundId;
        this.dissolutionType = dissolutionType;
        this.dissolutionReason = dissolutionReason;
        this.operateTime = operateTime;
        this.showStatus = showStatus;
        this.readedNum = readedNum;
        this.unReadNum = unReadNum;
        this.updateTime = updateTime;
        this.pinYin = pinYin;
    }

    /**
     * All fields start null and nothing is defaulted, so callers must set each field they rely on
     * through its setter.
     */
    public MyForum() {
    }

}
