package com.amap.api.maps.model;

/**
 * Stand-in for the AMap SDK's Marker (AMap maps are not served): a point on the map, drawn by
 * the MapView stand-in as its icon.
 */
public class Marker {
    private final MarkerOptions options;
    private LatLng position;
    private final Runnable onChange;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
