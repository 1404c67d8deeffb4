/*
 * Flat bean of seven String fields, including groupFeedId, cardFeedId and the dissolution values;
 * every value is text, even operateTime and groupMemberCount.
 */
package com.syvero.toon.router.provider.group;

public class TNPGroupIds {
    private String groupFeedId;
    private String cardFeedId;
    /**
     * operateTime is a String here but a long in TNPGroupListOutput.TNPGroupOutput and
     * TNPGroupOutputForm, so copying across needs Long.parseLong, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private String operateTime;
    private String isDel;
    private String dissolutionType;
    private String dissolutionReason;
    /**
     * groupMemberCount is likewise a String, while the group outputs hold it as an int or a long;
     * it stays null until set.
     */
    private String groupMemberCount;

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getDissolutionType() {
        return dissolutionType;
    }

    public void setDissolutionType(String dissolutionType) {
        this.dissolutionType = dissolutionType;
    }

    public String getDissolutionReason() {
        return dissolutionReason;
    }

    public void setDissolutionReason(String dissolutionReason) {
        this.dissolutionReason = dissolutionReason;
    }

    public String getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }
}
