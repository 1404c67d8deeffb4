/*
 * Numeric fields are boxed Integers, so a missing value stays null instead of becoming 0, and
 * readers must check for null before unboxing. Only type, text, imageUrl and localPath can be set
 * here; the other fields are filled from received data and only read. Coordinates stay as text.
 */
package com.syvero.interact.trends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One block of a detail body: its type (text, picture, map, title ...), the text, a picture with its size, a resource with its duration, a place, and for a title the source, class and date (extInfo).
 */
public class ContentBean implements Serializable {
    /**
     * A null type means the block carries no type at all; it is not the same as type 0.
     */
    private Integer type;
    private String text;
    private String imageUrl;
    /**
     * Both picture sizes can be null, so a caller must handle a missing size before working out a
     * ratio.
     */
    private Integer imageWidth;
    private Integer imageHeight;
    private String resUrl;
    private Integer duration;
    private String location;
    /**
     * Kept as strings, as in TrendsLocation; whoever reads them must parse them.
     */
    private String longitude;
    private String latitude;
    /**
     * Each ExtInfo holds one piece of text for a title block; the list is null when none was sent.
     */
    private List<ExtInfo> extInfo;
    /** A picture still on the phone, uploaded before the post is sent; not sent itself. */
    private transient String localPath;

    public Integer getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public String getResUrl() {
        return resUrl;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public List<ExtInfo> getExtInfo() {
        return extInfo;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * localPath is transient, so Java serialization leaves it out and it comes back null after a
     * round trip.
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
