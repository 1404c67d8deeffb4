/*
 * A read-only body part as parsed from the reply. A reader switches on its type and reads only the
 * fields that type fills; the rest stay null or 0.
 */
package com.syvero.content.detail.impl;

/**
 * One part of a content's body as the server gives it (detailContent): its type (0 text,
 * 1 picture, 2 location, 3 video, 4 voice, 5 title) and the fields that type uses.
 */
public class ContentDetailMediaOutput {

    private int type;
    private String text;
    private String imageUrl;
    /**
     * Primitive ints, so a missing size or duration reads 0 rather than null.
     */
    private int imageWidth;
    private int imageHeight;
    private String resUrl;
    private int duration;
    /**
     * Coordinates stay strings here, as in the map row.
     */
    private String latitude;
    private String longitude;
    private String location;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getResUrl() {
        return resUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLocation() {
        return location;
    }
}
