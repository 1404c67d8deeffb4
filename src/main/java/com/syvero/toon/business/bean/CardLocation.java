/*
 * Holds four location strings, set through the constructor or setters, and uses toString as its
 * JSON form.
 */
package com.syvero.toon.business.bean;

import android.text.TextUtils;

import com.syvero.toon.common.utils.JsonConversionUtil;

public class CardLocation {

    private String lbsStatus;
    private String locationCoordinate;
    private String locationDetail;
    private String adcode;

    /**
     * Every field is given at construction; any may be null, which toString treats like empty.
     */
    public CardLocation(String lbsStatus, String locationCoordinate, String locationDetail, String adcode) {
        this.lbsStatus = lbsStatus;
        this.locationCoordinate = locationCoordinate;
        this.locationDetail = locationDetail;
        this.adcode = adcode;
    }

    public String getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(String lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(String locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }


    @Override
    public String toString() {
        // Returns the JsonConversionUtil JSON of the whole object when at least one field is
        // non-empty, and otherwise an empty string. For example, all four null gives an empty
        // string, while setting only adcode still yields the JSON.
        return this!=null&&(!TextUtils.isEmpty(lbsStatus)||
                !TextUtils.isEmpty(locationCoordinate)||
                !TextUtils.isEmpty(locationDetail)||
                !TextUtils.isEmpty(adcode))? JsonConversionUtil.toJson(this):"";
    }
}
