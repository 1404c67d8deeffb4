package com.syvero.trends.bean;

import java.io.Serializable;

/**
 * One block of a post's body: type 0 text, 1 picture, 2 map, 3 video, 4 voice, 5 title.
 * A picture, voice or video keeps the file on the device (localPath) until it is uploaded
 * (imageUrl, resUrl).
 */
public class ContentBean implements Serializable {

    private String id;
    private Integer type;
    private String text;
    private String emojiDesc;
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    private String localPath;
    private String resUrl;
    private int duration;
    private String latitude;
    private String longitude;
    private String location;
    private String extInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getEmojiDesc() {
        return emojiDesc;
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

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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

    public String getExtInfo() {
        return extInfo;
    }
}
