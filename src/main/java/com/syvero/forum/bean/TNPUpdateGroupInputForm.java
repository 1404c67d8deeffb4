/*
 * Holds eighteen group attributes with plain accessors; each setter stores its argument as given
 * and each getter returns it, with no parsing, no defaults and no cross-field checks, so any field
 * not set stays null.
 */
package com.syvero.forum.bean;

public class TNPUpdateGroupInputForm {

    private String address;
    private String broadcastCategory;
    private String broadcastSubCategory;
    /**
     * cardFeedId and feedId are separate ids, and neither is checked for null or emptiness here.
     */
    private String cardFeedId;
    private String groupBlackImg;
    /**
     * des is free text, stored without trimming or any length limit.
     */
    private String des;
    private String enrollType;
    private String feedId;
    private String groupLogo;
    /**
     * isDel, isOperationHide and isSpecifyLocation are Strings rather than booleans, so they hold
     * whatever text the caller stores and must be compared with equals, not ==. membersIsOpenToOut
     * is instead a boxed Integer and reads null until set.
     */
    private String isDel;
    private String isOperationHide;
    private String isSpecifyLocation;
    /**
     * lat and lng are boxed Doubles, so an unset coordinate is null rather than 0.0 and can be
     * told apart from a real zero. Unboxing a null one, as in double d = getLat(), throws
     * NullPointerException. The two are set independently, so setting only one leaves the other
     * null.
     */
    private Double lat;
    private Double lng;
    private Integer membersIsOpenToOut;
    private String name;
    private String spreadTitle;
    private String bbsType;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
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

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getIsOperationHide() {
        return isOperationHide;
    }

    public void setIsOperationHide(String isOperationHide) {
        this.isOperationHide = isOperationHide;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Integer getMembersIsOpenToOut() {
        return membersIsOpenToOut;
    }

    public void setMembersIsOpenToOut(Integer membersIsOpenToOut) {
        this.membersIsOpenToOut = membersIsOpenToOut;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpreadTitle() {
        return spreadTitle;
    }

    public void setSpreadTitle(String spreadTitle) {
        this.spreadTitle = spreadTitle;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }
}
