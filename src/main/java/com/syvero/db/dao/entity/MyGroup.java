/*
 * Holds one record of twelve nullable fields as a plain mutable bean, with getters, setters, a
 * positional constructor and an empty one; it does not implement Serializable. It shares eleven of
 * its fields with MyForum, using the same type for each: id, feedId, cardFeedId, operateTime,
 * backgroundId, the two dissolution fields, showStatus, readedNum and unReadNum. Values can
 * therefore be copied between the two classes field by field with no conversion.
 */
package com.syvero.db.dao.entity;

public class MyGroup {
    private Long id;
    private String feedId;
    private String cardFeedId;
    private String operateTime;
    private String type;
    /**
     * isDel is a String, not a boolean, so callers must compare text values. As with every field
     * here, it can also be null.
     */
    private String isDel;
    private String backgroundId;
    private Long dissolutionType;
    private String dissolutionReason;
    /**
     * These have the same Short range as in MyForum: unReadNum tops out at 32767 and wraps to
     * -32768 if it is incremented and cast back to short.
     */
    private Short showStatus;
    private Long readedNum;
    private Short unReadNum;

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

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getCardFeedId() {
        return this.cardFeedId;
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

    /**
     * Arguments land in the fields in declared order. operateTime, type and isDel are adjacent
     * String parameters, so swapping any two of them compiles and stores the wrong values.
     */
    public MyGroup(Long id, String feedId, String cardFeedId, String operateTime,
            String type, String isDel, String backgroundId, Long dissolutionType,
            String dissolutionReason, Short showStatus, Long readedNum,
            Short unReadNum) {
        this.id = id;
        this.feedId = feedId;
        this.cardFeedId = cardFeedId;
        this.operateTime = operateTime;
        this.type = type;
        this.isDel = isDel;
        this.backgroundId = backgroundId;
        this.dissolutionType = dissolutionType;
        this.dissolutionReason = dissolutionReason;
        this.showStatus = showStatus;
        this.readedNum = readedNum;
        this.unReadNum = unReadNum;
    }

    /**
     * Every field starts null and nothing is defaulted.
     */
    public MyGroup() {
    }

}
