/*
 * Input for creating or changing a saved location for a user, with its name, address detail,
 * coordinate and adcodes, all kept as strings.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 新建/修改常用地址
 */
public class TNPUserCreateCommonPositionInput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    /**
     * One class serves both creating and changing. commonLocationId is the only field that
     * identifies an existing location, and it stays null unless set.
     */
    private String commonLocationId;
    private String name;
    private String locationDetail;
    /**
     * The coordinate is a single string, so its pair format and separator are not checked here.
     */
    private String locationCoordinate;
    private String adcodes;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommonLocationId() {
        return commonLocationId;
    }

    public void setCommonLocationId(String commonLocationId) {
        this.commonLocationId = commonLocationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getAdcodes() {
        return adcodes;
    }

    public void setAdcodes(String adcodes) {
        this.adcodes = adcodes;
    }

}
