/*
 * Request bean extending DgBaseInput that carries a position and an org id for looking up
 * communities.
 */
package com.syvero.doorguard.user.bean;

import com.syvero.doorguard.base.DgBaseInput;

/**
 * Request of the communities near a place.
 */
public class TNPDoorGuardCommunityListInput extends DgBaseInput {
    /**
     * Unlike the double pair on the lock registration input, these coordinates are strings, so
     * callers format them before setting.
     */
    private String longitude;
    private String latitude;
    private String orgId;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
