/*
 * Request bean extending DgBaseInput that carries the lock's feed, class type, title,
 * administrator, community, attendance type, map position and device id, each set separately
 * before sending. Every accessor stores or returns its field as given, with no validation or
 * conversion.
 */
package com.syvero.doorguard.manager.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * Request that registers a newly installed lock.
 */
public class TNPBeaconInitDeviceInput extends DgBaseInput {
    private String feedId;
    private String lockClassType;
    private String bizTitle;
    private String administratorId;
    private String communityId;
    private String attendType;
    /**
     * Longitude and latitude are primitive doubles, so a field that was never set reads as 0.0
     * rather than null, and an unset position looks the same as one at zero degrees.
     */
    private double longitude;
    private double latitude;
    private String deviceId;
    private String bizTypeId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getLockClassType() {
        return lockClassType;
    }

    public void setLockClassType(String lockClassType) {
        this.lockClassType = lockClassType;
    }

    public String getBizTitle() {
        return bizTitle;
    }

    public void setBizTitle(String bizTitle) {
        this.bizTitle = bizTitle;
    }

    public String getAdministratorId() {
        return administratorId;
    }

    public void setAdministratorId(String administratorId) {
        this.administratorId = administratorId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getAttendType() {
        return attendType;
    }

    public void setAttendType(String attendType) {
        this.attendType = attendType;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setBizTypeId(String bizTypeId) {
        this.bizTypeId = bizTypeId;
    }
}
