package com.syvero.trends.bean.input;

/**
 * The current position as the map module answers it: the name of the place and its coordinates.
 */
public class MapLocationBean {

    private String aoiName;
    private String latitude;
    private String longitude;

    public String getAoiName() {
        return aoiName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
