/*
 * One body block that can be passed as a Parcel, serialized, or cloned. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and CREATOR uses that
 * constructor. type decides which fields a block uses: text for text and title, a picture's url
 * and size, a map's latitude, longitude and location, or a media file's localPath, resUrl and
 * duration.
 */
package com.syvero.trends.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One block of a post's body: type 0 text, 1 picture, 2 map, 3 video, 4 voice, 5 title.
 * A picture, voice or video keeps the file on the device (localPath) until it is uploaded
 * (imageUrl, resUrl). The editor keeps its blocks over a restart as parcels and edits copies.
 */
public class ContentBean implements Serializable, Parcelable, Cloneable {

    private String id;
    /**
     * type is an Integer, so it can be null. writeValue and readValue carry that null through a
     * Parcel, where writeInt could not.
     */
    private Integer type;
    private String text;
    private String emojiDesc;
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    private String localPath;
    private String resUrl;
    private int duration;
    /**
     * Coordinates are kept as strings, so they are stored as given, without conversion to numbers.
     */
    private String latitude;
    private String longitude;
    private String location;
    private String extInfo;

    public ContentBean() {
    }

    /**
     * Any field added here must be read and written at the same place in both methods. Otherwise
     * every field after it is read into the wrong slot.
     */
    protected ContentBean(Parcel in) {
        id = in.readString();
        // readValue needs a class loader. The Integer loader is enough for a boxed number and also
        // returns null when null was written.
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        text = in.readString();
        emojiDesc = in.readString();
        imageUrl = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        localPath = in.readString();
        resUrl = in.readString();
        duration = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        location = in.readString();
        extInfo = in.readString();
    }

    /**
     * The Parcelable mechanism looks up this static field when it rebuilds blocks from a Parcel.
     */
    public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel in) {
            return new ContentBean(in);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeValue(type);
        dest.writeString(text);
        dest.writeString(emojiDesc);
        dest.writeString(imageUrl);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(localPath);
        dest.writeString(resUrl);
        dest.writeInt(duration);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(location);
        dest.writeString(extInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ContentBean clone() throws CloneNotSupportedException {
        // Object.clone copies each field. The fields are strings, an Integer and ints, which
        // cannot be changed in place, so a setter on the copy leaves the original block as it was.
        return (ContentBean) super.clone();
    }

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
