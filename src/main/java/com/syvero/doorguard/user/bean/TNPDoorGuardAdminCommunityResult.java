/*
 * Holds one community record with the administrator linked to it: ids and feed ids, display fields
 * such as title, subtitle, name, address and avatar, a location, and two permission fields. It is
 * only plain getter and setter pairs, with no validation and no defaults beyond Java's own.
 */
package com.syvero.doorguard.user.bean;

public class TNPDoorGuardAdminCommunityResult {
    private String avatarId;
    private String subtitle;
    /**
     * This is a String, while the similar permission field allowGrantGuest is an int, so the two
     * cannot be compared or checked the same way.
     */
    private String allowAttend;
    private String communityId;
    private String communityFeedId;
    private String title;
    private String administratorId;
    private String administratorFeedId;
    private String comFeedId;
    private String name;
    private String address;
    private String avatar;
    /**
     * Latitude and longitude are kept as strings and have to be parsed before any numeric use. A
     * field that is null or empty has to be handled before parsing.
     */
    private String latitude;
    private String longitude;
    private String orgId;
    /**
     * An int defaults to 0, so a record whose value was never set reads as "not allowed".
     */
    private int allowGrantGuest; //是否允许访客福利卡授权 0：不允许 1：允许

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

    public String getAllowAttend() {
        return allowAttend;
    }

    public void setAllowAttend(String allowAttend) {
        this.allowAttend = allowAttend;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityFeedId() {
        return communityFeedId;
    }

    public void setCommunityFeedId(String communityFeedId) {
        this.communityFeedId = communityFeedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdministratorId() {
        return administratorId;
    }

    public void setAdministratorId(String administratorId) {
        this.administratorId = administratorId;
    }

    public String getAdministratorFeedId() {
        return administratorFeedId;
    }

    public void setAdministratorFeedId(String administratorFeedId) {
        this.administratorFeedId = administratorFeedId;
    }

    public String getComFeedId() {
        return comFeedId;
    }

    public void setComFeedId(String comFeedId) {
        this.comFeedId = comFeedId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    /**
     * This returns 0, meaning not allowed, for any record where the value was never set.
     */
    public int getAllowGrantGuest() {
        return allowGrantGuest;
    }

    public void setAllowGrantGuest(int allowGrantGuest) {
        this.allowGrantGuest = allowGrantGuest;
    }
}
