/*
 * A Parcelable description of one picked file, built by GalleryActivity from a path and returned
 * to the caller. The public constructor sets type, path, size and title. writeToParcel and the
 * Parcel constructor must handle the seven fields in the same order and with the same types,
 * because parcel data carries no field names.
 */
package com.syvero.picture.gallery.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture or video picked in the gallery, handed back to the caller under "MEDIA_INFO".
 */
public class MediaInfo implements Parcelable {

    private String mimeType;
    private String path;
    private long size;
    private String title;
    /**
     * The public constructor does not set width, height or rotation, so they are 0 in results
     * built by GalleryActivity.
     */
    private int width;
    private int height;
    private int rotation;

    public MediaInfo(String mimeType, String path, long size, String title) {
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.title = title;
    }

    /**
     * Reads in exactly the order writeToParcel writes: type, path, size, title, width, height and
     * rotation. Reordering either side would shift every later field.
     */
    protected MediaInfo(Parcel in) {
        mimeType = in.readString();
        path = in.readString();
        size = in.readLong();
        title = in.readString();
        width = in.readInt();
        height = in.readInt();
        rotation = in.readInt();
    }

    /**
     * The system uses CREATOR to rebuild single items and arrays when the list is read back from
     * the result intent.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mimeType);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(title);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(rotation);
    }
}
