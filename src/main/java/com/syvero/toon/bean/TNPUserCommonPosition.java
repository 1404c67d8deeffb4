/*
 * Holds one of the user's saved places as string fields with getters and setters and no logic:
 * record id, owner, name, address text, coordinates, area codes, times and status. Every field is
 * null until set. The fixed serialVersionUID keeps the serialized form stable across compatible
 * changes.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * 用户常用地址
 */
public class TNPUserCommonPosition implements Serializable {

    private static final long serialVersionUID = 1L;

    private String commonLocationId;
    private String userId;
    private String name;
    private String locationDetail;
    /**
     * The coordinates arrive as one string, not as numbers, and nothing here checks their format,
     * so parsing is left to the reader.
     */
    private String locationCoordinate;
    /**
     * A single String despite the plural name; any list it holds is kept as raw text.
     */
    private String adcodes;
    private String createTime;
    private String updateTime;
    private String status;

    public String getCommonLocationId() {
        return commonLocationId;
    }

    public void setCommonLocationId(String commonLocationId) {
        this.commonLocationId = commonLocationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
