/*
 * Holds the state of a location choice with no logic beyond getters and setters. It keeps a
 * location string, a list of TNPUserCommonPosition entries, an update time, a position mode, a
 * flag and a latitude-longitude string.
 */
package com.syvero.forum.bean;

import com.syvero.toon.bean.TNPUserCommonPosition;

import java.util.List;

/**
*@descrip  选择位置
*/

public class ForumSelectLocationBean {
    private String mLocationData;
    private List<TNPUserCommonPosition> addressList;
    private String updateTime;

    /**
     * 1：同城、国内、国外   2：位置列表
     */
    private int mPosition;

    private boolean flag;

    private String mLatLng;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Accessor names drop the m prefix used by mLocationData, mPosition and mLatLng, so property
     * names seen through the getters differ from the field names.
     */
    public String getLocationData() {
        return mLocationData;
    }

    public void setLocationData(String mLocationData) {
        this.mLocationData = mLocationData;
    }

    public List<TNPUserCommonPosition> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<TNPUserCommonPosition> addressList) {
        this.addressList = addressList;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Latitude and longitude are kept together in one string; no parsing or format check happens
     * here.
     */
    public String getLatLng() {
        return mLatLng;
    }

    public void setLatLng(String mLatLng) {
        this.mLatLng = mLatLng;
    }
}
