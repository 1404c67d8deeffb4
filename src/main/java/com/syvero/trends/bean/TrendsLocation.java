package com.syvero.trends.bean;

import java.io.Serializable;

/**
 * The place a post was written at.
 */
public class TrendsLocation implements Serializable {

    private String address;
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
