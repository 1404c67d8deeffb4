/*
 * Collects the values for a group-creation request: name, logo, description, card feed id and
 * name, enroll type, broadcast category and subcategory, members to invite, location, spread
 * title, background picture and bbs type. Every field is a String except the member list. None has
 * a default, so an unset field stays null. The setters store what they are given with no checks or
 * conversion, so any format rules are up to the code that fills or reads the form.
 */
package com.syvero.forum.bean;

import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInput;

import java.util.List;

public class TNPCreateGroupInputForm {

    private String name;
    private String cardFeedId;
    private String cardName;
    private String groupLogo;
    private String des;
    private String enrollType;
    private String broadcastCategory;
    private String broadcastSubCategory;
    /**
     * Members to invite, held by reference; it is null until setGroupMemberList is called.
     */
    private List<TNPInviteGroupMemberInput> groupMemberList;

    /**
     * Location is kept as an address plus longitude and latitude strings. No numeric parsing or
     * range check happens here.
     */
    private String address;
    private String lng;
    private String lat;
    /**
     * A string flag stored beside the location fields; the form does not tie it to whether lng,
     * lat or address are set.
     */
    private String isSpecifyLocation;

    private String spreadTitle;

    /**
     * Stored as a plain string, like groupLogo; nothing here checks its form.
     */
    private String backgroundPic;
    private String bbsType;

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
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

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this form too.
     */
    public List<TNPInviteGroupMemberInput> getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(List<TNPInviteGroupMemberInput> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Accepts any string, including null or non-numeric text. The same holds for setLng.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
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

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }
}
