package com.amap.api.maps.model;

/**
 * Stand-in for the AMap SDK's MarkerOptions (AMap maps are not served): what a new marker looks
 * like.
 */
public class MarkerOptions {
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private BitmapDescriptor icon;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Frames between the pictures of an animated icon; a still icon has none. */
    public MarkerOptions period(int period) {
        // The period is ignored here, whereas the SDK uses it to animate a marker that has several
        // icons.
        return this;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
