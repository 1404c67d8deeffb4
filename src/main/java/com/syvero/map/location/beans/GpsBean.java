/*
 * Holds one position as latitude and longitude in degrees, plus optional address and area code.
 * The position is fixed at construction and has getters only. No constructor or setter here
 * assigns address or adCode, so on a bean built with this constructor both read null.
 */
package com.syvero.map.location.beans;

import java.io.Serializable;

/**
 * A location fix: latitude and longitude in degrees.
 */
public class GpsBean implements Serializable {

    private double latitude;
    private double longitude;
    /** Street address of the fix, when the location source gives one. */
    private String address;
    /** Area code of the fix, when the location source gives one. */
    private String adCode;

    public GpsBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getAdCode() {
        return adCode;
    }
}
