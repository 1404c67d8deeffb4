package com.amap.api.maps.model;

/**
 * Stand-in for the AMap SDK's LatLng (AMap maps are not served): a point in the map's (GCJ-02)
 * coordinates.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
