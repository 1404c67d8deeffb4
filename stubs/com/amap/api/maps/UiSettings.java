package com.amap.api.maps;

/**
 * Stand-in for the AMap SDK's UiSettings (AMap maps are not served): the map's own buttons,
 * which the stand-in does not draw.
 */
public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
