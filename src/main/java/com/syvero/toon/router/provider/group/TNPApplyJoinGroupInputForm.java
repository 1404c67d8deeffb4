/*
 * Mutable bean holding seven values for an apply-join request; each getter returns exactly what
 * its setter last stored, and nothing checks the fields or links them to one another.
 */
package com.syvero.toon.router.provider.group;

public class TNPApplyJoinGroupInputForm {
    private String cardFeedId;
    /**
     * enrollType is a String here, while TNPGroupListOutput.TNPGroupOutput and TNPGroupOutputForm
     * keep a field of the same name as an int, so moving a value between them needs an explicit
     * parse or format.
     */
    private String enrollType;
    private String applyContent;
    private String feedId;
    private Long cardUserId;
    private String cardName;
    private String groupMemberTag;

    public String getApplyContent() {
        return applyContent;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Long getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(Long cardUserId) {
        this.cardUserId = cardUserId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getGroupMemberTag() {
        return groupMemberTag;
    }

    public void setGroupMemberTag(String groupMemberTag) {
        this.groupMemberTag = groupMemberTag;
    }
}
