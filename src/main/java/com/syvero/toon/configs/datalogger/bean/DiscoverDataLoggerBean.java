/*
 * Plain holder of latitude and longitude as strings, stored exactly as given with no parsing or
 * checks; both are null until set.
 */
package com.syvero.toon.configs.datalogger.bean;

/**
 * Holder for the position reported when the discover tab is opened.
 */
public class DiscoverDataLoggerBean {
    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
