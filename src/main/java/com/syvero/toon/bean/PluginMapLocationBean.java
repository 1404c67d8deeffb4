/*
 * Holds one picked place. Every field has a getter, but only latitude, longitude, content and
 * location have setters. city, adCode, url and status can only be filled reflectively, for example
 * by deserializing, and otherwise stay null or 0.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * A place picked on the map plugin, handed back as the "mapLocationBean" extra: its coordinates,
 * the address text (content), the place name (location), city, area code, a map snapshot url and
 * a status code.
 */
public class PluginMapLocationBean implements Serializable {

    /**
     * The coordinates are doubles that default to 0.0, so an unset bean reads as the point 0,0
     * rather than as missing.
     */
    private double latitude;
    private double longitude;
    private String content;
    private String location;
    private String city;
    private String adCode;
    private String url;
    private int status;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return location;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
