/*
 * Describes a location row of a detail list. It holds a map picture with its size, the place text
 * and its coordinates in settable fields that are copied one by one from a location part of the
 * body.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

/**
 * A location row of a content detail (type 2): the map picture, the place and its coordinates.
 */
public class ContentDetailMapBean implements IContentDetailItemBean {

    /**
     * An unset type reads 0, the text row's type, not 2.
     */
    private int type;
    private String imageUrl;
    /**
     * Boxed sizes may stay null; test them before unboxing.
     */
    private Integer imageWidth;
    private Integer imageHeight;
    /**
     * Coordinates are kept as the strings the body gives, so they need parsing before use and may
     * be null or blank.
     */
    private String latitude;
    private String longitude;
    private String location;

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
