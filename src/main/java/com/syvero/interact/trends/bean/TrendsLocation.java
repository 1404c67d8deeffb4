/*
 * Getters hand back the stored text. The coordinate setters take doubles and turn them into text
 * with String.valueOf, while the address is stored as given.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;

/**
 * A place: its address and coordinates.
 */
public class TrendsLocation implements Serializable {
    private String address;
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** The map picker gives degrees as numbers; they are kept as text, as the server sends them. */
    public void setLatitude(double latitude) {
        // For example, 39.9 is stored as "39.9". Java writes magnitudes below 0.001 in exponent
        // form, so 0.0001 is stored as "1.0E-4".
        this.latitude = String.valueOf(latitude);
    }

    public void setLongitude(double longitude) {
        this.longitude = String.valueOf(longitude);
    }
}
