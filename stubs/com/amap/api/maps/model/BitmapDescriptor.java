package com.amap.api.maps.model;

/**
 * Stand-in for the AMap SDK's BitmapDescriptor (AMap maps are not served): the picture of a
 * marker, as a drawable resource.
 */
public class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
