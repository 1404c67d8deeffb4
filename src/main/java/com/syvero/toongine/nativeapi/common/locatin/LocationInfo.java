/*
 * Holds one location fix: latitude, longitude and accuracy are set once in the constructor and
 * never change. Province, city, name and address start as null and are filled in later through
 * their setters. Readers must therefore expect null for any place name that has not been set yet.
 */
package com.syvero.toongine.nativeapi.common.locatin;

/**
 * A location fix for the page: coordinates and accuracy, and the place names found for them.
 */
public class LocationInfo {

    /**
     * Floats keep about seven significant digits, so a coordinate such as 31.2345678 can read back
     * slightly rounded.
     */
    private final float latitude;
    private final float longitude;
    private final float accuracy;
    /**
     * The place names are mutable, and nothing here checks them; any of them may be null or empty.
     */
    private String province;
    private String city;
    private String name;
    private String address;

    public LocationInfo(float latitude, float longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
