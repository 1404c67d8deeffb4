/*
 * Carries one group-member search result as twelve String fields, each with a plain getter and
 * setter that store and return the value unchanged. Nothing is validated or derived, no field
 * depends on another, and a field never set reads back as null. Because equals and hashCode are
 * inherited from Object, two instances holding the same values are still distinct, so a HashSet or
 * a contains-based dedupe keeps both.
 */
package com.syvero.forum.bean;

public class TNPSearchGroupMemberOutput {

    /**
     * id
     * groupFeedId //群feedId
     * cardFeedId //名片feedId
     * userId //用户userId
     * permissionType //人员类型
     * operationType //上次操作类型
     * cardName
     * cardNamePinYin
     * cardNameSamplePinYin
     * avatarId
     * subtitle //群名片
     * keyWord //关键字
     */

    private String id;
    private String groupFeedId;
    private String cardFeedId;
    /**
     * userId is a String here but a Long in TNPSetManagerInputForm, so moving it across needs
     * Long.valueOf, which throws NumberFormatException on non-numeric text.
     */
    private String userId;
    /**
     * permissionType is held as a String here, while TNPSetManagerInputForm keeps its
     * permissionType as a Long, so copying a value between the two needs an explicit parse or
     * toString.
     */
    private String permissionType;
    private String operationType;
    private String cardName;
    private String cardNamePinYin;
    private String cardNameSamplePinYin;
    private String avatarId;
    private String subtitle;
    private String keyWord;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNamePinYin() {
        return cardNamePinYin;
    }

    public void setCardNamePinYin(String cardNamePinYin) {
        this.cardNamePinYin = cardNamePinYin;
    }

    public String getCardNameSamplePinYin() {
        return cardNameSamplePinYin;
    }

    public void setCardNameSamplePinYin(String cardNameSamplePinYin) {
        this.cardNameSamplePinYin = cardNameSamplePinYin;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
