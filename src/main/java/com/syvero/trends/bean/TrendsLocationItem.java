package com.syvero.trends.bean;

/**
 * Where a post was made: the address, its coordinates, and the map picture with its thumbnail.
 */
public class TrendsLocationItem {

    private String address;
    private String latitude;
    private String longitude;
    private String img;
    private String thumb;

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getImg() {
        return img;
    }

    public String getThumb() {
        return thumb;
    }
}
