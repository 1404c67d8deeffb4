package com.amap.api.maps.model;

/**
 * Stand-in for the AMap SDK's MyLocationStyle (AMap maps are not served): whether the device's
 * position is shown on the map, and how the map follows it.
 */
public class MyLocationStyle {
    private boolean showMyLocation = true;

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    /** How the camera follows the position; the stand-in never moves the camera by itself. */
    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
