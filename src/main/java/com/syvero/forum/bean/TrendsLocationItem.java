/*
 * Location bean with an address and its latitude and longitude. The coordinates are strings, so a
 * caller needs Double.parseDouble before any distance or map use, and null or malformed text makes
 * that call throw.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TrendsLocationItem implements Serializable {
    private String address;
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
}
