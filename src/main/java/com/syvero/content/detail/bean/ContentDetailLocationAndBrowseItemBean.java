/*
 * A place-and-read-count row with its type fixed at 7; the address and coordinates come only from
 * parsing, while the read count can also be set.
 */
package com.syvero.content.detail.bean;

import com.syvero.content.detail.IContentDetailItemBean;

/**
 * The row under a content with the place it was posted from and how often it was read (type 7).
 */
public class ContentDetailLocationAndBrowseItemBean implements IContentDetailItemBean {

    private String address;
    /**
     * Primitive doubles, so a missing coordinate reads as 0.0, not null, and cannot be told from a
     * real zero.
     */
    private double latitude;
    private double longitude;
    private Integer browseNumber;

    @Override
    public int getType() {
        return 7;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Integer getBrowseNumber() {
        return browseNumber;
    }

    public void setBrowseNumber(Integer browseNumber) {
        this.browseNumber = browseNumber;
    }
}
