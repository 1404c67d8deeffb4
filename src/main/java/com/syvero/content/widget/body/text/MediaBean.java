/*
 * Plain mutable holder whose getters and setters do no checks. Unset fields keep Java's defaults,
 * 0 for numbers and null for strings, so a reader cannot tell a missing value from a zero. Every
 * field except address has both a getter and a setter.
 */
package com.syvero.content.widget.body.text;

/**
 * One media item of a post's body as the server lists it: its type (1 is a picture), the
 * picture with its size, the resource of a voice or video with its length in seconds, and a
 * place with its coordinates; the icon drawn before it in a text.
 */
public class MediaBean {

    /**
     * Compared as a plain int; nothing here restricts it to known values.
     */
    private int type;
    private String text;
    private String imageUrl;
    /**
     * Picture size. Both stay 0 until set, so a picture without a size reads as 0 by 0.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Resource id of the icon. 0 until set, which is never a valid resource id.
     */
    private int iconId;
    private String resUrl;
    /**
     * Length in seconds. Stays 0 for items without a voice or video, or when it was never set.
     */
    private int duration;
    private String location;
    private String address;
    /**
     * Longitude and latitude are kept as strings, so they are not parsed or range-checked here.
     */
    private String longitude;
    private String latitude;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
