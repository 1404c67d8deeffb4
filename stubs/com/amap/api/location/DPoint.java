/*
 * Immutable here, whereas the SDK's DPoint also has setters.
 */
package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's DPoint (AMap location is not served): a latitude and
 * longitude.
 */
public class DPoint {
    private final double latitude;
    private final double longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
