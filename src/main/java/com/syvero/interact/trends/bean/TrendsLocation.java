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
}
